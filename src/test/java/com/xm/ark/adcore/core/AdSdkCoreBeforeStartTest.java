/*
 * Runs on a fresh Robolectric application where initSdk has not yet run. It checks that user calls
 * throw, while the debug page, event tracking and preload return without effect. It also checks
 * that a channel applied this early is held back and only becomes the activity channel once
 * initSdk runs.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.*;

import android.app.Activity;

import com.xm.ark.adcore.ad.loader.cache.ConfigCache;
import com.xm.ark.stubs.AnalyticsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdSdkCoreBeforeStartTest {

    /** Before initSdk: user calls throw, pages, events and preload do nothing, a channel waits for the start. */
    @Test
    public void beforeStart() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Both user calls throw rather than doing nothing, so callers must start the SDK before
        // touching user state.
        assertThrows(RuntimeException.class, () -> AdSdkCore.setUserId("u1"));
        assertThrows(RuntimeException.class, AdSdkCore::gotoLogin);
        AdSdkCore.openDebugPage(act);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AdSdkCore.trackEvent("e0", new JSONObject());
        assertTrue(AnalyticsServer.received("sensors").isEmpty());
        AdSdkCore.preloadAds();
        assertNull(ConfigCache.getGlobalConfig());
        assertEquals(0, AdSdkCore.getMustangUserNum());
        AdSdkCore.applyChannel("9001");
        // The channel given above is held, not yet reported; nothing before initSdk makes it
        // visible.
        assertEquals("", AdSdkCore.getActivityChannel());
        SceneAdParams p = new SceneAdParams();
        p.setPrdid("prd");
        // Only a product ID is set, so the start alone has to release the held 9001.
        AdSdkCore.initSdk(RuntimeEnvironment.getApplication(), p);
        assertEquals("9001", AdSdkCore.getActivityChannel());
    }
}
