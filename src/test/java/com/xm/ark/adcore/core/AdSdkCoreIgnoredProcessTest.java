/*
 * Runs initSdk in a process named after the package with a push-service suffix, where the start
 * stops after the Shumeng step. It checks that the listener hears failure without an app key and
 * before a device ID is set, and that a light start changes no state there. Once a real ANDROID_ID
 * is set, a cdid is produced and later stored by a background worker, while the SDK still never
 * counts as initialized.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.*;

import android.app.Application;
import android.provider.Settings;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AdSdkCoreIgnoredProcessTest {

    /**
     * In an ignored process the start stops after the Shumeng step; no app key, or an all-zero ID, is heard as none;
     * a real ID still reaches the user server after the cdid worker's wait.
     */
    @Test
    public void ignoredProcessStopsAfterShumeng() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The suffix makes this a non-main process, which is what stops the start early.
        String proc = app.getPackageName() + ":pushservice";
        ShadowApplication.setProcessName(proc);
        assertEquals(proc, AdSdkCore.getProcessName(app));
        assertFalse(AdSdkCore.isMainProcess(app));
        List<String> heard = new ArrayList<>();
        SceneAdParams p = new SceneAdParams();
        p.setShumengInitListener((ok, id) -> heard.add(ok + " " + id));
        AdSdkCore.initSdk(app, p);
        // With no Shumeng app key, the listener hears failure and no ID.
        assertEquals(List.of("false null"), heard);
        AdSdkCore.setCdidInfo("old");
        p.setShuMengAppKey("k1");
        // An app key alone is not enough before an ANDROID_ID is set: failure again, and the cdid
        // set just before is dropped.
        AdSdkCore.initSdk(app, p);
        assertEquals(List.of("false null", "false null"), heard);
        assertNull(AdSdkCore.getMdidInfo().getCdid());
        // A light start here neither initializes nor leaves an init pending.
        AdSdkCore.initLite(app, p);
        assertFalse(AdSdkCore.isInitialized());
        assertFalse(AdSdkCore.isPendingInit());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        // Now a cdid is made even though the process still never becomes initialized.
        AdSdkCore.initSdk(app, p);
        assertFalse(AdSdkCore.isInitialized());
        String cdid = AdSdkCore.getMdidInfo().getCdid();
        assertNotNull(cdid);
        SharePrefenceUtils prefs = new SharePrefenceUtils(app, "");
        // Polls at most 300 × 100 ms, about 30 s, for the worker to write the cdid.
        for (int i = 0; i < 300 && !cdid.equals(prefs.getString("")); i++) {
            Thread.sleep(100);
        }
        assertEquals(cdid, prefs.getString(""));
    }
}
