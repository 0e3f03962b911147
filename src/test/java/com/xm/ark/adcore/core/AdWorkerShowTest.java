/*
 * Runs AdWorker through loading, showing, closing and release against AdNetwork inside a
 * Robolectric activity. The temporary config has three positions. s1 (vAdPosId v1) holds a at ecpm
 * 10 and b at 30 in layer 1, and c at 5 in layer 2. s2 pairs an unfilled placement with d, and s0
 * has only an unfilled placement. load() gives each worker a proxy listener recording method
 * names, or an ErrorInfo argument's code, then calls cancelLoad and drains the looper so the
 * returned worker has finished loading. events() flattens AnalyticsServer records for the
 * assertions.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.stubs.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerShowTest {
    private final List<Object> heard = new ArrayList<>();
    /**
     * Static and shared by every test; setUp turns debug back on each time.
     */
    private static final SceneAdParams params = new SceneAdParams();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        File f = File.createTempFile("ads", ".json");
        Files.writeString(f.toPath(), ("{'positions':{'s1':{'vAdPosId':'v1','adPositionType':1,'adConfig':["
                + "{'placementId':'a','source':'stub','ecpm':10,'layer':1},{'placementId':'b','source':'stub','ecpm':30,'layer':1},"
                + "{'placementId':'c','source':'stub','ecpm':5,'layer':2}]},'s2':{'adConfig':[{'placementId':'n','source':'none','layer':1},"
                + "{'placementId':'d','source':'stub','layer':1}]},'s0':{'adConfig':[{'placementId':'x','source':'none','layer':1}]}}}").replace('\'', '"'));
        System.setProperty(AdServer.FILE_PROPERTY, f.getPath());
        activity = Robolectric.setupActivity(Activity.class);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        params.setDebug(true);
        AdSdkCore.initSdk(activity.getApplication(), params);
        // AnalyticsServer keeps records in static lists, so clearing keeps each test's events its
        // own.
        AnalyticsServer.clear();
    }

    private AdWorker load(String pos) {
        AdWorker w = new AdWorker(activity, new SceneAdRequest(pos));
        w.setListener((IAdListener2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IAdListener2.class},
                (p, m, a) -> heard.add(a != null && a[0] instanceof ErrorInfo ? ((ErrorInfo) a[0]).getCode() : m.getName()) ? null : null));
        w.cancelLoad();
        idle();
        return w;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> events(String type) {
        List<String> out = new ArrayList<>();
        // A missing scene adds nothing and a missing code adds 0, so a show start in scene home
        // reads "showStarthome0".
        for (JSONObject o : AnalyticsServer.received(type)) out.add(o.optString("event") + o.optString("scene") + o.optInt("code"));
        return out;
    }

    /** Show puts the best ad in the activity, tells the listener, records it with the scene; the worker's state. */
    @Test
    public void show() {
        AdWorker w = load("s1");
        assertEquals(List.of("onAdLoaded"), heard);
        assertTrue(w.isReady());
        assertFalse(w.isChainFinished());
        // s1 has two layers, so the chain length is 2.
        assertEquals(2, w.countChainLength());
        assertEquals("v1", w.getPositionKey());
        assertTrue(w.getDebugLog().contains("s1\n"));
        // With debug off appendLog returns an empty string; debug is switched back on straight
        // after.
        params.setDebug(false);
        assertEquals("", w.appendLog("x"));
        params.setDebug(true);
        AdWorkerParams p = new AdWorkerParams();
        p.setAdScene("home");
        w.show(activity, 1, p);
        w.trackMPrepare();
        idle();
        assertEquals(List.of("onAdLoaded", "onAdShowed"), heard);
        // b wins because it shares layer 1 with a and has the higher ecpm, 30 against 10.
        assertEquals("b", w.getAdInfo().getPlacementId());
        // AdNetwork adds one TextView per shown ad to the activity's content view.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals(List.of("showStarthome0", "start0", "shownhome0"), events("show"));
        assertFalse(w.isReady());
    }

    /** Second show, no fill and a failed network show reach onAdShowFailed; no chain shows nothing; trackMGet mid-request reports 500. */
    @Test
    public void showFailures() {
        AdWorker w = load("s1");
        w.show(activity);
        idle();
        // AdNetwork refuses to show the same ad twice, which reaches onAdShowFailed.
        w.show(activity, 2);
        idle();
        assertEquals(List.of("onAdLoaded", "onAdShowed", ErrorInfo.SHOW_FAILED), heard);
        heard.clear();
        // s0's only placement has source none, so the load fails and the later show fails too.
        load("s0").show(activity);
        idle();
        assertEquals(List.of("onAdFailed", ErrorInfo.SHOW_FAILED), heard);
        heard.clear();
        w = load("s1");
        // AdNetwork refuses to show in a finishing activity; the activity stays finished for the
        // rest of this test.
        activity.finish();
        w.show(activity);
        idle();
        assertEquals(List.of("onAdLoaded", ErrorInfo.SHOW_FAILED), heard);
        heard.clear();
        // A position missing from the config fails the load, and show adds no further callback.
        load("nowhere").show(activity);
        idle();
        assertEquals(List.of("onAdFailed"), heard);
        AnalyticsServer.clear();
        // This worker has no listener, so heard is untouched. trackMGet runs before idle(), while
        // the request is still pending, and is expected to record showError with code 500.
        w = new AdWorker(activity, new SceneAdRequest("s2"));
        w.cancelLoad();
        w.trackMGet();
        idle();
        assertEquals(List.of("get0", "showError500"), events("show"));
    }

    /** Close tells the listener and destroys the loader; a released worker loads and shows nothing more. */
    @Test
    public void closeAndRelease() {
        AdWorker w = load("s1");
        w.show(activity);
        idle();
        w.notifyClosed();
        assertTrue(w.getCurrentLoader().isDestroyed());
        w.releaseAsync();
        idle();
        assertTrue(w.isDestroyed());
        assertEquals(List.of("onAdLoaded", "onAdShowed", "onAdClosed", "onAdReleased"), heard);
        AnalyticsServer.clear();
        // Once released, loading and showing produce neither callbacks nor request or show
        // records.
        w.cancelLoad();
        w.show(activity);
        idle();
        assertEquals(4, heard.size());
        assertTrue(AnalyticsServer.received("request").isEmpty() && AnalyticsServer.received("show").isEmpty());
    }
}
