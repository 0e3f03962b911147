/*
 * Walks the light start through the privacy gates set by preInit and init. After preInit blocks
 * user agent and OAID, initLite sets up storage, services, logging and statistics but reads
 * neither value. init(app, false) then lets the user agent through, and preInit(app, false, false)
 * lets OAID through. Light starts leave the init pending; only initSdk clears the pending state,
 * after which initLite no longer sets it.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatisticsManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkCoreLiteStartTest {

    /** preInit/init store the app and privacy flags; a light start keeps the init pending until a full start clears it. */
    @Test
    public void preInitLightStartThenFull() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Both privacy flags are on, so the first light start must not read the user agent or
        // OAID.
        AdSdkCore.preInit(app, true, true);
        assertSame(app, AdSdkCore.getApplication());
        SceneAdParams p = new SceneAdParams();
        p.setNeedInitOaid(true);
        p.setDebug(true);
        AdSdkCore.initLite(app, p);
        assertTrue(AdSdkCore.isPendingInit());
        assertFalse(AdSdkCore.isInitialized());
        // Blocked here even though the params ask for OAID.
        assertNull(Machine.getUserAgent());
        assertNull(AdSdkCore.getMdidInfo().getOaid());
        // The blocks do not stop the rest of the light start: mmkv directory, user service,
        // logging in debug mode, and the statistics subscriber.
        assertTrue(new File(app.getFilesDir(), "mmkv").isDirectory());
        assertNotNull(ModuleService.getService(IUserService.class));
        assertTrue(LogManagement.getInstance().isLogEnabled(LogConfigE.values()[0]));
        assertTrue(EventBus.getDefault().isRegistered(StatisticsManager.getInstance(app)));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(a, AdSdkCore.getTopActivity());
        // This lifts only the user-agent block: the next light start gets a user agent, but OAID
        // stays empty.
        AdSdkCore.init(app, false);
        AdSdkCore.initLite(app, p);
        assertNotNull(Machine.getUserAgent());
        assertNull(AdSdkCore.getMdidInfo().getOaid());
        // Clearing both preInit flags is what finally lets the light start read OAID.
        AdSdkCore.preInit(app, false, false);
        AdSdkCore.initLite(app, p);
        assertNotNull(AdSdkCore.getMdidInfo().getOaid());
        // Still pending, because only initSdk ends the pending state.
        assertTrue(AdSdkCore.isPendingInit());
        AdSdkCore.initSdk(app, p);
        assertTrue(AdSdkCore.isInitialized());
        assertFalse(AdSdkCore.isPendingInit());
        // After the full start, a further light start does not put the init back into pending.
        AdSdkCore.initLite(app, p);
        assertFalse(AdSdkCore.isPendingInit());
    }
}
