package com.xm.ark.adcore.core;

import static org.junit.Assert.*;

import android.app.Application;

import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AdSdkCoreIgnoredProcessTest {

    /** In an ignored process the start stops after the Shumeng step; no app key, or an all-zero ID, is heard as none. */
    @Test
    public void ignoredProcessStopsAfterShumeng() {
        Application app = RuntimeEnvironment.getApplication();
        String proc = app.getPackageName() + ":pushservice";
        ShadowApplication.setProcessName(proc);
        assertEquals(proc, AdSdkCore.getProcessName(app));
        assertFalse(AdSdkCore.isMainProcess(app));
        List<String> heard = new ArrayList<>();
        SceneAdParams p = new SceneAdParams();
        p.setShumengInitListener((ok, id) -> heard.add(ok + " " + id));
        AdSdkCore.initSdk(app, p);
        assertEquals(List.of("false null"), heard);
        AdSdkCore.setCdidInfo("old");
        p.setShuMengAppKey("k1");
        AdSdkCore.initSdk(app, p);
        assertEquals(List.of("false null", "false null"), heard);
        assertNull(AdSdkCore.getMdidInfo().getCdid());
        AdSdkCore.initLite(app, p);
        assertFalse(AdSdkCore.isInitialized());
        assertFalse(AdSdkCore.isPendingInit());
        assertNull(ModuleService.getService(IUserService.class));
    }
}
