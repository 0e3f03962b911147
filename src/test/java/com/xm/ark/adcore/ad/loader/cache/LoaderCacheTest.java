/*
 * Robolectric tests for the high-ecpm pool and the ad-code share pool on loaders that ld builds
 * from a JSON placement config. setUp restores the 30-minute maximum age and clears the global
 * config, because both are static and some tests change them.
 */
package com.xm.ark.adcore.ad.loader.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.*;
import com.xm.ark.base.common.ad.SceneAdRequest;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import unnamed.AdCacheManager;

@RunWith(RobolectricTestRunner.class)
public class LoaderCacheTest {
    /**
     * Fresh caches for each test, since JUnit creates a new test object per method.
     */
    private final HighEcpmLoaderCache high = new HighEcpmLoaderCache();
    private final AdCodeShareLoaderCache share = new AdCodeShareLoaderCache();

    @Before
    public void setUp() {
        AdCacheManager.getInstance().setMaxCacheMinute(30);
        ConfigCache.setGlobalConfig(null);
    }

    /**
     * Builds a loader for position pos with the given placement id, ecpm, priority and weight; the
     * other arguments are always "s" and 1.
     */
    private AdLoader ld(String pos, String id, double ecpm, int priority, int weight) throws Exception {
        return new AdLoader(new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(pos)), "s", new PositionConfigBean.PositionConfigItem(new JSONObject().put("placementId", id)
                .put("source", "stub").put("ecpm", ecpm).put("priority", priority).put("weight", weight)), 1);
    }

    /** High-ecpm pool: get leaves the best, poll takes it; entries, content, merge, lists, lookup. */
    @Test
    public void highEcpmPool() throws Exception {
        AdLoader a = ld("p", "a", 10, 1, 1), b = ld("p", "b", 30, 1, 1), d = ld("p", "d", 20, 1, 1);
        // Cached as a (10), b (30) and d (20); b has the highest ecpm and becomes the best.
        high.cacheHighEcpmLoader("k", a);
        high.cacheHighEcpmLoader("k", b);
        high.cacheHighEcpmLoader("k", d);
        assertTrue(b.isHighEcpmPoolCache() && high.hasPool("k") && !high.hasPool("x"));
        assertSame(b, high.getLoader("k"));
        assertEquals(3, high.getPoolEntries("k").size());
        // The content is the key followed by the placement ids best first: k, then b, d, a.
        assertEquals("kbda", high.getPoolContent("k"));
        // Excluding d gives b then a; the pool still holds b afterwards, as the poll below shows.
        assertArrayEquals(new AdLoader[]{b, a}, high.consumeLoaderList("k", d, false));
        assertSame(d, high.getLoaderByPosition("k", "d", 1));
        // Polling removes b, so d at 20 becomes the head.
        assertSame(b, high.pollLoader("k"));
        assertSame(d, high.getLoader("k"));
        HighEcpmLoaderCache other = new HighEcpmLoaderCache("o");
        AdLoader e = ld("p", "e", 50, 1, 1);
        other.putLoader("k", e);
        // updatePool moves other's k pool into this one and leaves other without it; e at 50 then
        // beats d.
        high.updatePool("k", other);
        assertFalse(other.hasPool("k"));
        assertSame(e, high.pollLoader("k"));
    }

    /** Ad-code share pool: get leaves, fetch takes; lists skip the excluded; hasLoaderForWorker matches the position key. */
    @Test
    public void adCodeSharePool() throws Exception {
        // a (position p, ecpm 10) and b (position q, ecpm 30) share code key 1.
        AdLoader a = ld("p", "a", 10, 1, 1), b = ld("q", "b", 30, 1, 1);
        share.cacheAdCodeLoader("1", a);
        share.cacheAdCodeLoader("1", b);
        assertTrue(a.isAdCodeSharePoolCache() && share.hasAdCodePool("1") && !share.hasAdCodePool("2"));
        // get returns the best, b at 30, and leaves it in the pool.
        assertSame(b, share.getAdCodeLoader("1", null, null));
        assertArrayEquals(new AdLoader[]{a}, share.getAdCodeLoaders("1", null, null, b, false));
        assertSame(a, share.getShareLoader("1", null, null, b, false));
        // Any cached loader's position under the key matches, so both p and q hit, while position
        // z or code 2 do not.
        assertTrue(share.hasLoaderForWorker("q", "1") && share.hasLoaderForWorker("p", "1"));
        assertFalse(share.hasLoaderForWorker("z", "1") || share.hasLoaderForWorker("q", "2"));
        // Fetching removes b and leaves one entry.
        assertSame(b, share.fetchAdCodeLoader("1", null, null));
        assertEquals(1, share.getPoolEntries("1").size());
    }

    /** Best first: ecpm, then priority, then weight, then the earlier cached. */
    @Test
    public void bestFirstOrder() throws Exception {
        // Expected fetch order: e9 wins on ecpm 9 despite priority 0; among ecpm 5, p2 wins on
        // priority 2; among priority 1, w9 wins on weight 9; w1 and w1b tie completely.
        AdLoader[] order = {ld("p", "e9", 9, 0, 0), ld("p", "p2", 5, 2, 0), ld("p", "w9", 5, 1, 9), ld("p", "w1", 5, 1, 1), ld("p", "w1b", 5, 1, 1)};
        // Cached as w1, w9, e9, w1b, p2, so w1 is cached before w1b and the tie goes to w1.
        for (int i : new int[]{3, 2, 0, 4, 1}) share.cacheAdCodeLoader("1", order[i]);
        for (AdLoader l : order) assertSame(l, share.fetchAdCodeLoader("1", null, null));
        // An emptied pool yields null.
        assertNull(share.fetchAdCodeLoader("1", null, null));
    }

    /** Expiry: destroyed and shown ads are pruned, and entries older than AdCacheManager's minutes. */
    @Test
    public void expiry() throws Exception {
        Activity act = Robolectric.setupActivity(Activity.class);
        Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        AdSdkCore.initSdk(act.getApplication(), new SceneAdParams());
        AdWorker w = new AdWorker(act, new SceneAdRequest("1001"));
        w.cancelLoad();
        // Showing the worker marks its current loader as shown before that loader is cached.
        w.show(act);
        shadowOf(Looper.getMainLooper()).idle();
        AdLoader a = ld("p", "a", 1, 1, 1), d = ld("p", "d", 20, 1, 1);
        high.cacheHighEcpmLoader("k", a);
        high.cacheHighEcpmLoader("k", d);
        high.cacheHighEcpmLoader("k", w.getCurrentLoader());
        d.destroy();
        // d is destroyed and the worker's loader was shown, so both are pruned and a, at ecpm 1,
        // is what remains.
        assertSame(a, high.getLoader("k"));
        AdCacheManager.getInstance().setMaxCacheMinute(0);
        // With a maximum age of 0 minutes, the 2 ms sleep gives every entry an age above zero, so
        // the whole pool expires.
        Thread.sleep(2);
        assertFalse(high.hasPool("k"));
    }

    /** With LoaderConfig's priority filter on, priority-0 loaders do not count for a worker. */
    @Test
    public void priorityFilter() throws Exception {
        share.cacheAdCodeLoader("1", ld("p", "z", 10, 0, 0));
        // With no global config, a priority-0 loader still counts for position p.
        assertTrue(share.hasLoaderForWorker("p", "1"));
        ConfigCache.setGlobalConfig(new GlobalConfigBean(new JSONObject("{\"priorityFilter\":true}")));
        // Turning on priorityFilter hides the priority-0 loader.
        assertFalse(share.hasLoaderForWorker("p", "1"));
        share.cacheAdCodeLoader("1", ld("p", "y", 5, 1, 0));
        // A priority-1 loader for p makes the worker count again.
        assertTrue(share.hasLoaderForWorker("p", "1"));
    }
}
