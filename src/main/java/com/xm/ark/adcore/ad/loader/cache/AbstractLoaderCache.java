/*
 * Stores ad loaders in pools keyed by string. Each pool is a concurrent skip-list set of
 * PoolEntry, kept in PoolEntry.compareTo order, so iteration starts at the best loader. Every read
 * goes through getLoaderSet, which first drops entries that are too old, were transfer-shown or
 * are destroyed. pick and getLoaderArray walk that order and skip the excluded loader. When keep
 * is false, they take a loader only if their own removal of its entry succeeds. Three static
 * instances are shared process-wide, and the operate factories build fresh, separate instances for
 * single requests.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.AdCacheManager;

/**
 * 广告加载器缓存池基类：每个池 key 下保存按 ecpm、优先级、权重排序的 PoolEntry，
 * 读取前剔除过期、已展示或已销毁的加载器。参数 keep 为 true 时加载器留在池中，false 时取出
 */
public abstract class AbstractLoaderCache implements ICacheOperate {
    /**
     * The high-eCPM and common caches are two separate instances of the same class; the common one
     * gets "common" as its pool prefix. getInstance and getAdCodeShareCache return the same
     * ad-code share cache.
     */
    private static final LoaderCache HIGH_ECPM_CACHE = new HighEcpmLoaderCache();
    private static final LoaderCache COMMON_CACHE = new HighEcpmLoaderCache("common");
    private static final AdCodeCache AD_CODE_SHARE_CACHE = new AdCodeShareLoaderCache();

    /**
     * Empty unless the named constructor supplies a prefix.
     */
    protected String poolPrefix = "";
    protected final Map<String, NavigableSet<PoolEntry>> pools = new ConcurrentHashMap<>();

    protected AbstractLoaderCache() {
    }

    protected AbstractLoaderCache(String name) {
        poolPrefix = name;
    }

    public static LoaderCache getHighEcpmCache() {
        return HIGH_ECPM_CACHE;
    }

    public static LoaderCache getCommonCache() {
        return COMMON_CACHE;
    }

    public static AdCodeCache getAdCodeShareCache() {
        return AD_CODE_SHARE_CACHE;
    }

    public static AdCodeCache getInstance() {
        return AD_CODE_SHARE_CACHE;
    }

    /** 单次高价请求自己的池，结算时并入全局高价池 */
    public static ICacheOperate getHighEcpmOperate(String cacheKey) {
        // Each call builds a new, empty cache, separate from the shared static high-eCPM cache.
        return new HighEcpmLoaderCache();
    }

    /** 单次请求自己的池，结算时并入全局普通池 */
    public static ICacheOperate getCommonOperate(String cacheKey) {
        // The given cacheKey becomes the new cache's pool prefix.
        return new HighEcpmLoaderCache(cacheKey);
    }

    protected Collection<NavigableSet<PoolEntry>> poolSets() {
        return pools.values();
    }

    protected boolean hasLoader(String key) {
        // Prunes the pool as a side effect, so an expired-only pool reports false and is left
        // empty.
        return !getLoaderSet(key).isEmpty();
    }

    protected Set<PoolEntry> getLoaderSet(String key) {
        NavigableSet<PoolEntry> pool = pools.get(key);
        // An unknown key returns an immutable empty set without creating a pool, so reads never
        // add keys to the map.
        if (pool == null) {
            return Collections.emptySet();
        }
        // The live pool is returned after pruning, not a copy, so removals by the caller change
        // the pool itself.
        pruneEntries(pool);
        return pool;
    }

    protected void cacheLoader(String key, AdLoader loader) {
        // computeIfAbsent creates the pool atomically on first use. Each add wraps the loader in a
        // new PoolEntry with its own sequence number, so adding the same loader twice leaves two
        // entries.
        pools.computeIfAbsent(key, k -> new ConcurrentSkipListSet<>()).add(new PoolEntry(loader));
    }

    protected void addLoaderToPool(String key, AdLoader loader) {
        cacheLoader(key, loader);
    }

    /** 把条目移入本池（保留其入池时间），并从来源中移除 */
    protected void updateLoaderPool(String key, Set<PoolEntry> entries) {
        // Returning early also keeps clear from being called on an immutable empty set.
        if (entries.isEmpty()) {
            return;
        }
        // The same PoolEntry objects move, so their original cacheTime and sequence carry over.
        // They are added here before the source is cleared, so an entry is never missing from both
        // sets.
        pools.computeIfAbsent(key, k -> new ConcurrentSkipListSet<>()).addAll(entries);
        entries.clear();
    }

    protected void pruneEntries(Set<PoolEntry> entries) {
        // With a max cache minute of 30, maxAge is 1,800,000 ms. An entry cached 1,800,001 ms ago
        // is dropped.
        long maxAge = AdCacheManager.getInstance().getMaxCacheMinute() * 60_000L;
        long now = System.currentTimeMillis();
        entries.removeIf(e -> now - e.cacheTime > maxAge || e.loader.isHasTransferShow() || e.loader.isDestroyed());
    }

    protected AdLoader pollFromPool(String key) {
        return pick(key, false, null);
    }

    protected AdLoader findShareLoader(String key, boolean keep, String shareKey, String shareCode) {
        return pick(key, keep, null);
    }

    protected AdLoader getLoaderFromPool(String key, boolean keep, AdLoader excluded, boolean fromUserRequest) {
        return pick(key, keep, excluded);
    }

    protected AdLoader getLoaderByElector(String key, boolean keep, String shareKey, String shareCode, AdLoader excluded, boolean fromUserRequest) {
        return pick(key, keep, excluded);
    }

    /**
     * Returns the first entry in best-first order whose loader matches both priority and position
     * id. The entry stays in the pool.
     */
    protected AdLoader findLoader(String key, String positionId, int priority) {
        for (PoolEntry e : getLoaderSet(key)) {
            if (e.loader.getPriorityS() == priority && e.loader.getPositionId().equals(positionId)) {
                return e.loader;
            }
        }
        return null;
    }

    protected AdLoader[] getLoaderArray(String key, boolean keep, String shareKey, String shareCode, AdLoader excluded, boolean fromUserRequest) {
        List<AdLoader> result = new ArrayList<>();
        Set<PoolEntry> pool = getLoaderSet(key);
        for (PoolEntry e : pool) {
            // Collects every non-excluded loader in best-first order. With keep false, each one is
            // removed, and an entry that another thread removed first fails pool.remove and is
            // skipped.
            if (e.loader != excluded && (keep || pool.remove(e))) {
                result.add(e.loader);
            }
        }
        return result.toArray(new AdLoader[0]);
    }

    /** 池中最优且不是 excluded 的加载器 */
    private AdLoader pick(String key, boolean keep, AdLoader excluded) {
        Set<PoolEntry> pool = getLoaderSet(key);
        for (PoolEntry e : pool) {
            // With keep false, a failed remove means another taker already got this entry, so the
            // loop moves to the next best. For example, if the top entry is gone, the second is
            // returned.
            if (e.loader != excluded && (keep || pool.remove(e))) {
                return e.loader;
            }
        }
        return null;
    }
}
