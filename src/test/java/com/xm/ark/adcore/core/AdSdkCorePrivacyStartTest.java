/*
 * Checks that a full initSdk after preInit(app, true, true) respects the same block as the light
 * start, leaving both the user agent and OAID unread even though the params ask for OAID.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.*;

import android.app.Application;
import android.provider.Settings;

import com.xm.ark.base.utils.device.Machine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkCorePrivacyStartTest {

    /** A full start after a preInit that blocks user agent and OAID takes neither, like the light start. */
    @Test
    public void fullStartHonoursPrivacyBlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AdSdkCore.preInit(app, true, true);
        SceneAdParams p = new SceneAdParams();
        p.setNeedInitOaid(true);
        AdSdkCore.initSdk(app, p);
        assertTrue(AdSdkCore.isInitialized());
        // The wait lets the background login finish, so the nulls below reflect the settled start
        // rather than one still running.
        AdSdkCoreStartTest.await(() -> AdSdkCore.getMustangUserNum() > 0);
        assertNull(Machine.getUserAgent());
        assertNull(AdSdkCore.getMdidInfo().getOaid());
    }
}
