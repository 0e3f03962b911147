/*
 * Drives AdWorker loads against ad positions written to a temporary file that AdServer reads
 * through a system property. Every test starts the SDK and clears analytics records first. The
 * positions cover a normal fill, ties for the best placement, a layer that fails over to the next,
 * all layers failing, an empty position and a closed position. start only begins a load, while
 * load also drains the main looper, so tests that inspect a load in flight use start.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.xm.ark.adcore.ad.loader.cache.ConfigCache;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.stubs.AdServer;
import com.xm.ark.stubs.AnalyticsServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerLoadTest {

    /**
     * Written with single quotes and turned into strict JSON by JSONObject before writing. Source
     * "stub" fills and "none" fails. Layer 1 of n1 holds a (ecpm 12.5) and b (30), with c in layer
     * 2; f1's first layer fails over to g; every placement of f2 fails; c1 is listed as closed.
     */
    static final String SERVER = "{'global':{'closedPositions':['c1']},'positions':{"
            + "'n1':{'vAdPosId':'vn1','stgId':'s','adConfig':[" + item("a", "stub", 12.5, 2, 10, 1) + "," + item("b", "stub", 30, 1, 20, 1) + "," + item("c", "stub", 8, 1, 5, 2) + "]},"
            + "'o1':{'vAdPosId':'vo1','stgId':'s','adConfig':[" + item("x1", "stub", 10, 1, 5, 1) + "," + item("x2", "stub", 10, 2, 1, 1) + "," + item("x3", "stub", 10, 2, 3, 1) + "," + item("x4", "stub", 5, 9, 9, 1) + "]},"
            + "'f1':{'vAdPosId':'vf1','stgId':'s','adConfig':[" + item("d", "none", 50, 2, 10, 1) + "," + item("e", "none", 40, 1, 10, 1) + "," + item("g", "stub", 20, 1, 10, 2) + "]},"
            + "'f2':{'vAdPosId':'vf2','stgId':'s','adConfig':[" + item("h", "none", 5, 1, 1, 1) + "," + item("k", "none", 5, 1, 1, 2) + "]},"
            + "'e1':{'vAdPosId':'ve1','adPosName':'empty feed','stgId':'s','adConfig':[]},"
            + "'c1':{'vAdPosId':'vc1','stgId':'s','adConfig':[" + item("m", "stub", 10, 1, 1, 1) + "]}}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final List<String> events = new ArrayList<>();

    /**
     * Builds one adConfig entry; ecpm, priority and weight decide the best loader, and layer
     * decides the order of the chain.
     */
    static String item(String id, String source, double ecpm, int priority, int weight, int layer) {
        return "{'placementId':'" + id + "','source':'" + source + "','ecpm':" + ecpm + ",'priority':" + priority
                + ",'weight':" + weight + ",'layer':" + layer + "}";
    }

    @Before
    public void setUp() throws Exception {
        File file = tmp.newFile("adserver.json");
        Files.write(file.toPath(), new JSONObject(SERVER).toString().getBytes());
        // AdServer reads its positions from this file path.
        System.setProperty(AdServer.FILE_PROPERTY, file.getPath());
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        SceneAdParams params = new SceneAdParams();
        params.setPrdid("p");
        AdSdkCore.initSdk(app, params);
        // Clears what the start itself sent, so tests count only their own records.
        AnalyticsServer.clear();
    }

    AdWorker load(String position, List<String> into) {
        AdWorker worker = start(position, into);
        // Draining the main looper lets every layer finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return worker;
    }

    AdWorker start(String position, List<String> into) {
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(position), null, new IAdListener() {
            public void onAdLoaded() { into.add("loaded"); }
            public void onAdFailed(String msg) { into.add("failed " + msg); }
            public void onAdShowed() { into.add("showed"); }
            public void onAdClosed() { }
        });
        // cancelLoad begins the load; without a drain, anything posted to the main looper is still
        // pending.
        worker.cancelLoad();
        return worker;
    }

    /** Normal load: config fetched and cached, chain built and loaded, listener told once, best ecpm current. */
    @Test
    public void normalLoad() {
        AdWorker worker = load("n1", events);
        assertEquals(List.of("loaded"), events);
        assertTrue(worker.isReady());
        // b's ecpm of 30 beats a's 12.5 in layer 1, and c in layer 2 is never needed.
        assertEquals("b", worker.getCurrentLoader().getPlacementId());
        assertEquals("vn1", ConfigCache.getPositionConfig("n1").getVAdPosId());
    }

    /** Unknown and empty positions, a failing layer passing on, and all layers failing. */
    @Test
    public void failures() {
        load("u9", events);
        load("e1", events);
        AdWorker passed = load("f1", events);
        load("f2", events);
        // An unknown position names itself, an empty one reports its adPosName, f1 loads after its
        // first layer fails, and f2 reports the no-fill of its last placement k.
        assertEquals(List.of("failed position u9 not found", "failed empty feed", "loaded",
                "failed no fill from source none for k"), events);
        assertEquals("g", passed.getCurrentLoader().getPlacementId());
        assertTrue(passed.isLoaderInChain(passed.getCurrentLoader()));
    }

    /** A second worker on a virtual position that is still loading binds to the first: it gets the first's ad, or hears its failure. */
    @Test
    public void secondWorkerBindsToFirst() {
        List<String> second = new ArrayList<>();
        start("f1", events);
        // Started before any drain while the first f1 worker is still loading, so it binds to that
        // load instead of making its own.
        AdWorker bound = start("f1", second);
        start("f2", events);
        start("f2", second);
        shadowOf(Looper.getMainLooper()).idle();
        // Each bound worker hears exactly what the first worker heard: f1 loads and f2 fails.
        assertEquals(List.of("loaded", "failed no fill from source none for k"), events);
        assertEquals(events, second);
        assertTrue(bound.isReady());
        bound.show(Robolectric.setupActivity(Activity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 follows the "loaded" and "failed" entries recorded for f1 and f2.
        assertEquals("showed", second.get(2));
        assertEquals("g", bound.getAdInfo().getPlacementId());
    }

    /** A load's end sends its end record, filled or not, once; the bids (the win, each failed placement) reach the analytics server. */
    @Test
    public void requestStatistics() throws Exception {
        AdWorker filled = load("n1", events);
        load("f2", events);
        // A second report for the same session must not add another end record.
        filled.reportStatistics(filled.getLoaderChain().getSessionId2());
        List<String> ends = new ArrayList<>();
        for (JSONObject r : AnalyticsServer.received("request")) {
            if ("end".equals(r.optString("event"))) {
                // Each key joins adPosId, placementId and fillCount: n1 filled by b after 2 fills
                // gives "n1b2", and f2 with no placement and 0 fills gives "f20".
                ends.add(r.getString("adPosId") + r.optString("placementId") + r.getInt("fillCount"));
            }
        }
        assertEquals(List.of("n1b2", "f20"), ends);
        List<String> bids = new ArrayList<>();
        for (JSONObject b : AnalyticsServer.received("bid")) {
            bids.add(b.getString("placementId") + b.getBoolean("win"));
        }
        // Trace: n1 reports its winner b, and f2 reports its failed placements h and k.
        assertEquals(List.of("btrue", "hfalse", "kfalse"), bids);
    }

    /** The config result record, filled or failed, starts at the load's start, not at zero. */
    @Test
    public void resultRecordStartsAtLoad() throws Exception {
        // Moving the clock 5 s first means a start time of zero could not pass as the load's
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long start = SystemClock.uptimeMillis();
        load("n1", events);
        load("u9", events);
        List<Long> starts = new ArrayList<>();
        for (JSONObject r : AnalyticsServer.received("request")) {
            if ("result".equals(r.optString("event"))) {
                starts.add(r.getLong("startRequestTime"));
            }
        }
        // idle runs due tasks without moving the clock, so both the filled and the failed load
        // start at the captured time.
        assertEquals(List.of(start, start), starts);
    }

    /** Best loader: highest ecpm, then priority, then weight. */
    @Test
    public void bestLoaderOrder() {
        // Trace: x4 loses on ecpm 5; x1, x2 and x3 tie at 10; priority 2 leaves x2 and x3; weight
        // 3 beats 1, giving x3.
        assertEquals("x3", load("o1", events).getCurrentLoader().getPlacementId());
    }

    /** The next layer loads only once every placement of the layer before it has failed, and not after a fill. */
    @Test
    public void nextLayerOnlyAfterFailure() {
        AdWorker filled = load("n1", events);
        // Both layer-1 placements a and b count; c in layer 2 is not loaded after a fill.
        assertEquals(2, filled.getFillCount(filled.getLoaderChain().getSessionId2()));
        AdWorker passing = start("f1", events);
        String session = passing.getLoaderChain().getSessionId2();
        // Before the drain only f1's first layer (d and e) has loaded; once both fail, g brings
        // the count to 3.
        assertEquals(2, passing.getFillCount(session));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, passing.getFillCount(session));
    }

    /** A closed position fails at once without asking the ad server or sending a request record. */
    @Test
    public void closedPositionMakesNoRequest() {
        start("c1", events);
        // The closed position fails with an empty message before any drain.
        assertEquals(List.of("failed "), events);
        assertTrue(AnalyticsServer.received("request").isEmpty());
    }
}
