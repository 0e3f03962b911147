/*
 * Checks that an AdWorker started before initSdk fails at once and sends no request record to the
 * analytics server.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.stubs.AnalyticsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerBeforeInitTest {

    /** Loading before initSdk fails at once, with no request made. */
    @Test
    public void loadBeforeInitFails() {
        List<String> events = new ArrayList<>();
        new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("1001"), null, new IAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(String msg) { events.add("failed"); }
            public void onAdShowed() { }
            public void onAdClosed() { }
        }).cancelLoad();
        assertEquals(List.of("failed"), events);
        assertTrue(AnalyticsServer.received("request").isEmpty());
    }
}
