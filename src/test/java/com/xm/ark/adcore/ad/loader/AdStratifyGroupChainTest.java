/*
 * Robolectric tests that build real loader chains through AdWorker for positions 1001 and 1002,
 * then exercise the AdStratifyGroup list operations, bid records and loop handling. setUp gives
 * the SDK an Android id and product id p, so placement ids read like p1001a. It clears
 * AnalyticsServer so each test sees only its own records.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.stubs.AnalyticsServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdStratifyGroupChainTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Written before initSdk, so the value is in place during initialization.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        SceneAdParams params = new SceneAdParams();
        params.setPrdid("p");
        AdSdkCore.initSdk(app, params);
        // Cleared after init, so records sent while the SDK starts do not reach the assertions.
        AnalyticsServer.clear();
    }

    static AdStratifyGroup chain(String position) {
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(position));
        worker.cancelLoad();
        // Idling the main looper runs the work posted so far, so the returned chain reflects
        // everything the cancelled load queued.
        shadowOf(Looper.getMainLooper()).idle();
        return worker.getLoaderChain();
    }

    static List<String> order(AdStratifyGroup group) {
        List<String> ids = new ArrayList<>();
        // Follows next links from firstLoader until null; a chain with a cycle would never end
        // here.
        for (AdLoader l = group.firstLoader; l != null; l = l.getNextLoader()) {
            ids.add(l.getPlacementId());
        }
        return ids;
    }

    /** The chain calls on factory-built groups: best loader, promote, discard, append, remove, prepend, counts, and the bid records (each failed loader, each load's win). */
    @Test
    public void chainCalls() throws Exception {
        AdStratifyGroup g = chain("1001");
        // For 1001, g holds a then b, and its parent group holds a single loader c.
        AdStratifyGroup g2 = g.getParentGroup();
        AdLoader a = g.firstLoader, b = a.getNextLoader(), c = g2.firstLoader;
        assertEquals(2, g.getLoaderCount());
        assertTrue(g.isBestLoader(b) && !g.isBestLoader(a));
        assertTrue(g.compareLoaders(b, a) > 0);
        assertTrue(g.isAllProcessed() && !g2.isAllProcessed());
        assertFalse(g.allLoadersFinished() || g2.allLoadersFinished());
        // Promoting b moves it ahead of a.
        g.promoteLoader(b);
        assertEquals(List.of("p1001b", "p1001a"), order(g));
        // Discarding c empties g2 and clears c's parent link, so c can be appended to g next.
        g2.discardLoader(c);
        assertEquals(0, g2.getLoaderCount());
        assertNull(c.getParentAdLoaderStratifyGroup());
        g.appendLoader(c);
        assertEquals(List.of("p1001b", "p1001a", "p1001c"), order(g));
        // removeLoader with false takes a out of the order but keeps a's parent link to g, unlike
        // discardLoader.
        g.removeLoader(a, false);
        assertSame(g, a.getParentAdLoaderStratifyGroup());
        g.discardLoader(c);
        assertNull(c.getParentAdLoaderStratifyGroup());
        assertEquals(List.of("p1001b"), order(g));
        // After prependLoader, a has no next link, so b is no longer reached from firstLoader.
        g.prependLoader(a);
        assertEquals(List.of("p1001a"), order(g));

        AdStratifyGroup failed = chain("1002");
        assertTrue(failed.allLoadersFinished());
        List<String> bids = new ArrayList<>();
        for (JSONObject r : AnalyticsServer.received("bid")) {
            // Each entry is the win flag joined to the placement id; for example, true and p1001b
            // give truep1001b.
            bids.add(r.getBoolean("win") + r.getString("placementId"));
        }
        // Records come in send order: b winning for 1001, then for 1002 a failing, c winning and b
        // failing.
        assertEquals(List.of("truep1001b", "falsep1002a", "truep1002c", "falsep1002b"), bids);
    }

    /** A loop in the chain is cut where it closes and reported through LogReporter. */
    @Test
    public void loopIsCutAndReported() {
        AdStratifyGroup g = chain("1001");
        AdLoader a = g.firstLoader, b = a.getNextLoader();
        b.setNextLoader(a);
        // Linking b back to a in both directions closes a two-loader cycle.
        a.setPreLoader(b);
        // The walk inside isAllProcessed cuts the link where the cycle closes, b's next link, and
        // sends one log record of type 1.
        assertTrue(g.isAllProcessed());
        assertNull(b.getNextLoader());
        // The count stays 2, so cutting the cycle loses no loader.
        assertEquals(2, g.getLoaderCount());
        List<JSONObject> logs = AnalyticsServer.received("log");
        assertEquals(1, logs.size());
        assertEquals(1, logs.get(0).optInt("type"));
    }
}
