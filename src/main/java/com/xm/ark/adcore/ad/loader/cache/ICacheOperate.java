/*
 * Common operations shared by the global pools and per-request pools: putting and adding loaders
 * under a pool key, reading a pool's entries and sets, describing a pool, and looking up a loader
 * by position and priority.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 缓存池的基本操作（全局池与单个广告位请求自己的池共用）
 */
public interface ICacheOperate {
    Collection<? extends SortedSet<PoolEntry>> getPoolSets();

    String getPoolContent(String poolKey);

    void putLoader(String poolKey, AdLoader loader);

    Set<PoolEntry> getPoolEntries(String poolKey);

    /** 池中代码位与优先级都相符的加载器，留在池中 */
    AdLoader getLoaderByPosition(String poolKey, String positionId, int priority);

    void addLoader(String poolKey, AdLoader loader);
}
