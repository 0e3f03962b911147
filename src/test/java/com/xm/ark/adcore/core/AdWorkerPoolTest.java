/*
 * Tests how AdWorker picks loaders from three pools: the common cache keyed by vAdPosId, and the
 * high-ecpm and ad-code share caches, keyed here by the position's adPositionType as a string.
 * setUp writes a temporary ad config, points AdServer at it, gives the device an Android ID and
 * initialises the SDK. Each test then makes workers with worker(), drives them, drains the main
 * looper with idle() and checks two things: the loader each worker holds and the callback names
 * gathered in heard. ld() builds loaders with a chosen ecpm to seed the pools.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.*;
import com.xm.ark.adcore.core.bean.CachedAdResult;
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
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerPoolTest {
    /**
     * Each entry is a listener method name followed by its first argument when there is one, for
     * example "onAdLoaded" or "onAdFailedboom".
     */
    private final List<String> heard = new ArrayList<>();
    private final LoaderCache common = AbstractLoaderCache.getCommonCache();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Owner of the loaders built by ld(); its position "o" has no entry in the test config.
     */
    private final AdWorker other = new AdWorker(app, new SceneAdRequest("o"));
    /**
     * '#' becomes the position number, so q.replace("#", "3") gives vAdPosId "vq3", adPositionType
     * 3 and the single placement q. It stays single-quoted until the end of setUp so it can be
     * spliced into the config before the whole text is converted.
     */
    private String q = "{'vAdPosId':'vq#','adPositionType':#,'adConfig':[{'placementId':'q','source':'stub','layer':1}]}";

    @Before
    public void setUp() throws Exception {
        File f = File.createTempFile("ads", ".json");
        // Single quotes become double quotes at the end to make valid JSON. Position r pairs a
        // layer-1 placement from source none, which AdNetwork never fills, with placement c at
        // ecpm 20 in layer 2.
        Files.writeString(f.toPath(), ("{'positions':{'r':{'vAdPosId':'vr','adPositionType':7,'enableCacheHighEcpmAdPool':true,'adConfig':["
                + "{'placementId':'n','source':'none','layer':1},{'placementId':'c','source':'stub','ecpm':20,'priority':1,'layer':2}]},"
                + "'q1':" + q.replace("#", "1") + ",'q2':" + q.replace("#", "2") + ",'q3':" + q.replace("#", "3") + "}}").replace('\'', '"'));
        // AdServer reads this property on every request, so each test's new file takes effect.
        System.setProperty(AdServer.FILE_PROPERTY, f.getPath());
        // The device-ID classes derive their values from the Android ID, and some answer null or
        // an error without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        AdSdkCore.initSdk(app, new SceneAdParams());
        q = q.replace('\'', '"');
    }

    private AdWorker worker(String pos) {
        AdWorker w = new AdWorker(app, new SceneAdRequest(pos));
        // Every listener call is recorded and answered with null; the ternary only lets add run
        // inside the lambda's return expression.
        w.setListener((IAdListener2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IAdListener2.class},
                (p, m, a) -> heard.add(m.getName() + (a == null || a[0] == null ? "" : a[0])) ? null : null));
        return w;
    }

    private static void idle() {
        // Runs everything queued on the main looper, so callbacks posted there have fired before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdLoader ld(String id, double ecpm) throws Exception {
        return new AdLoader(other, "s", new PositionConfigBean.PositionConfigItem(new JSONObject().put("placementId", id)
                .put("source", "stub").put("ecpm", ecpm).put("priority", 1)), 7);
    }

    /** An ad loaded for a released worker is pooled and reused by the next normal loads; the highest ecpm pooled ad wins. */
    @Test
    public void nextWorkersReusePooledAds() throws Exception {
        // Worker a is released before its load ends, so the c ad that then loads is expected in
        // the common pool under "vr" rather than delivered; a reports only onAdReleased.
        AdWorker a = worker("r");
        a.releaseAsync();
        a.cancelLoad();
        idle();
        AdLoader pooled = common.getLoader("vr");
        assertEquals("c", pooled.getPositionId());
        String sid = pooled.getSourceSessionId();
        // Pooled ads are h at ecpm 10 (high-ecpm cache), s at 40 (share cache, under r's type "7")
        // and c at 20. Successive workers should take them highest ecpm first: s, then c, then h,
        // each leaving its pool once taken.
        AdLoader h = ld("h", 10), s = ld("s", 40);
        AbstractLoaderCache.getHighEcpmCache().cacheHighEcpmLoader("7", h);
        AbstractLoaderCache.getAdCodeShareCache().putLoader("7", s);
        for (AdLoader expected : new AdLoader[]{s, pooled, h}) {
            AdWorker w = worker("r");
            w.cancelLoad();
            assertSame(expected, w.getCurrentLoader());
        }
        // Reuse keeps the source session id the pooled loader got when it first loaded.
        assertEquals(sid, pooled.getSourceSessionId());
        assertEquals(List.of("onAdReleased", "onAdLoaded", "onAdLoaded", "onAdLoaded", "onAdLoaded"), heard);
    }

    /** Preload and cache modes load afresh, leaving the pooled ad; a cache request is compared with its result. */
    @Test
    public void preloadModesLoadAfresh() throws Exception {
        // At ecpm 99 this pooled loader would beat q if any of these modes consulted the pool.
        AdLoader pooled = ld("p", 99);
        common.putLoader("vq1", pooled);
        AdWorker w = null;
        // Each mode runs on a new q1 worker and must end on a freshly loaded q, giving seven
        // onAdLoaded and leaving the pooled loader in place.
        for (Consumer<AdWorker> mode : List.<Consumer<AdWorker>>of(AdWorker::retryLoad, AdWorker::loadWithRetry,
                AdWorker::loadOnlyPreload, AdWorker::requestPreloadAll, AdWorker::retryAfterShow, AdWorker::loadAfterClose,
                x -> x.setCachedResult(new CachedAdResult("p", "stub", 99, 1, 0)))) {
            mode.accept(w = worker("q1"));
            idle();
            assertEquals("q", w.getCurrentLoader().getPositionId());
        }
        assertEquals(7, heard.size());
        assertSame(pooled, common.getLoader("vq1"));
        // The setCachedResult mode runs last, so its end event should carry the cached placement p
        // beside the loaded q.
        List<JSONObject> sent = AnalyticsServer.received("request");
        JSONObject end = sent.get(sent.size() - 1);
        assertEquals("end p q", end.optString("event") + " " + end.optString("cachePlacementId") + " " + end.optString("currentPlacementId"));
    }

    /** loadPushCacheSafe answers from a pooled ad without loading, else loads; setLoader attaches its loader. */
    @Test
    public void pushCacheAndSetLoader() throws Exception {
        common.putLoader("vq2", ld("p", 99));
        AdWorker w = worker("q2");
        // Answered from the pool without building a loader chain, hence the null chain.
        w.loadPushCacheSafe();
        assertNull(w.getLoaderChain());
        // Emptying the pool makes the second call load q normally.
        common.pollLoader("vq2");
        w.loadPushCacheSafe();
        assertEquals("q", w.getCurrentLoader().getPositionId());
        AdLoader given = ld("g", 1);
        w = worker("q2");
        w.setLoader(given);
        assertSame(given, w.getCurrentLoader());
        // One onAdLoaded each for the pooled answer, the normal load and setLoader.
        assertEquals(Collections.nCopies(3, "onAdLoaded"), heard);
    }

    /** requestHighEcpm answers from the item: loaded when it succeeded, else onAdFailed with its message. */
    @Test
    public void requestHighEcpm() throws Exception {
        // An item with only errorMsg set gives onAdFailed carrying "boom".
        HighEcpmPositionConfigItem bad = new HighEcpmPositionConfigItem(new JSONObject());
        bad.errorMsg = "boom";
        worker("q3").requestHighEcpm(bad, 1, 2);
        AdWorker w = worker("q3");
        w.requestHighEcpm(new HighEcpmPositionConfigItem(new JSONObject(q.replace("#", "3"))), 1, 2);
        // Polls up to 500 rounds of 10 ms (about 5 seconds), draining the looper each round, until
        // both answers arrive; the order of the two is not asserted.
        for (int i = 0; i < 500 && heard.size() < 2; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(heard.containsAll(List.of("onAdFailedboom", "onAdLoaded")));
        assertEquals("q", w.getCurrentLoader().getPositionId());
    }

    /** tryBidReplace swaps in another worker's pooled share loader of higher ecpm; the fresh ad, set aside, serves the next worker. */
    @Test
    public void bidReplace() throws Exception {
        // Loader b at ecpm 99 goes in the share cache under "3", q3's adPositionType, outbidding
        // q3's own placement q.
        AdLoader big = ld("b", 99);
        AbstractLoaderCache.getAdCodeShareCache().putLoader("3", big);
        AdWorker w = worker("q3");
        w.cancelLoad();
        assertSame(big, w.getCurrentLoader());
        assertFalse(AbstractLoaderCache.getAdCodeShareCache().hasAdCodePool("3"));
        // The freshly loaded q, displaced by big, is expected in the common pool under "vq3",
        // where the next q3 worker finds it and reports itself preloaded.
        AdLoader fresh = common.getLoader("vq3");
        assertEquals("q", fresh.getPositionId());
        w = worker("q3");
        w.cancelLoad();
        assertTrue(w.isPreloaded());
        assertSame(fresh, w.getCurrentLoader());
    }
}
