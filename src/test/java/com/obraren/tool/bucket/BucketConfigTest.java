/*
 * Robolectric test that builds a BucketConfig through its Builder and checks the getters, private
 * fields read by reflection, and the global debug switches.
 */
package com.obraren.tool.bucket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.utils.DebugState;
import com.obraren.tool.utils.DebugSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BucketConfigTest {

    /** An app builds a config: debug URL falls back to the source tag, debug mode sets both switches, misnamed setters fill their fields. */
    @Test
    public void buildConfig() throws Exception {
        BucketConfig c = new BucketConfig.Builder().setSourceTag("s1").setDebugMode(true).setAdConfig("app")
                .setApiKey("prd").setPrdPrefix("tc").setNotificationEnabled(true).setSessionToken("src").build();
        assertEquals("s1", c.getDebugUrl());
        assertTrue(DebugSwitch.enabled && DebugState.isDebug());
        assertEquals("app", c.getAppName());
        // setNotificationEnabled(true) shows up as isUseHttps.
        assertTrue(c.isUseHttps());
        // The value from setApiKey does not reach getApiKey; "prd" lands in prdPrefix instead.
        assertNull(c.getApiKey());
        assertEquals("prd", field(c, "prdPrefix"));
        // setPrdPrefix fills targetClass, and setSessionToken fills adSource.
        assertEquals("tc", field(c, "targetClass"));
        assertEquals("src", field(c, "adSource"));

        // With both set, the explicit debug URL d1 wins over the source tag.
        assertEquals("d1", new BucketConfig.Builder().setSourceTag("s1").setDebugUrl("d1").build().getDebugUrl());
        // A build without setDebugMode turns both switches off again, so each build resets this
        // global state.
        assertFalse(DebugSwitch.enabled || DebugState.isDebug());
    }

    private static Object field(BucketConfig c, String name) throws Exception {
        // getDeclaredField finds only fields declared on BucketConfig itself, and setAccessible
        // lets non-public ones be read.
        java.lang.reflect.Field f = BucketConfig.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(c);
    }
}
