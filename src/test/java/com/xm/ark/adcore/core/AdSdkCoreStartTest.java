/*
 * Runs a full initSdk on the main process and checks its synchronous results: cdid reported
 * through the Shumeng listener, cache minutes, the held channel, and a repeated start being
 * ignored. It then waits for the background parts: login, stored cdid, OAID, and the log line. The
 * await helper here is also used by the privacy test.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.stubs.OaidProvider;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdCacheManager;

@RunWith(RobolectricTestRunner.class)
public class AdSdkCoreStartTest {

    /**
     * Polls at most 100 × 50 ms, about 5 s, then asserts once more so a condition that never holds
     * fails the test.
     */
    static void await(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(c.getAsBoolean());
    }

    /** Full start on the main process: Shumeng cdid, worker-thread login and cdid store, cache minutes, pending channel, OAID. */
    @Test
    public void fullStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        String[] heard = new String[2];
        SceneAdParams p = new SceneAdParams();
        p.setDebug(true);
        p.setShuMengAppKey("k1");
        p.setShumengInitListener((ok, id) -> { heard[0] = "" + ok; heard[1] = id; });
        p.setMaxAdCacheMinute(5);
        p.setNeedInitOaid(true);
        // Applied before initSdk and held; the start makes it the activity channel.
        AdSdkCore.applyChannel("c9");
        AdSdkCore.initSdk(app, p);
        assertTrue(AdSdkCore.isInitialized());
        assertFalse(AdSdkCore.isPendingInit());
        assertSame(p, AdSdkCore.getSceneParams());
        String cdid = AdSdkCore.getMdidInfo().getCdid();
        // The pattern requires at least one character from 1-9 or a-f somewhere in the cdid.
        assertTrue(cdid.matches(".*[1-9a-f].*"));
        assertArrayEquals(new String[]{"true", cdid}, heard);
        assertEquals(5, AdCacheManager.getInstance().getMaxCacheMinute());
        assertEquals("c9", AdSdkCore.getActivityChannel());
        assertEquals(app.getPackageName(), AdSdkCore.getCurProcessName());
        assertTrue(AdSdkCore.isMainProcess(app));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(a, AdSdkCore.getTopActivity());
        // A second start with new params is ignored; the first params object stays in use.
        AdSdkCore.initSdk(app, new SceneAdParams());
        assertSame(p, AdSdkCore.getSceneParams());
        await(() -> AdSdkCore.getMustangUserNum() > 0);
        await(() -> cdid.equals(new SharePrefenceUtils(app, "").getString("")));
        String oaid = OaidProvider.getOaid(app);
        await(() -> oaid.equals(AdSdkCore.getMdidInfo().getOaid()));
        await(() -> ShadowLog.getLogsForTag("SdkInitializer").stream().anyMatch(l -> l.msg.contains("oaid ready: " + oaid)));
    }
}
