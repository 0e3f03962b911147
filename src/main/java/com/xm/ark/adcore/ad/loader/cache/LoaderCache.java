/*
 * Contract for the high-eCPM and common pools. updatePool merges another pool's entries for a key
 * into this one, which is how the per-request pools from the AbstractLoaderCache factories settle
 * into the global pools.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 高价池 / 普通池：get 开头的方法把加载器留在池中，poll 取出
 */
public interface LoaderCache extends ICacheOperate {
    boolean hasPool(String positionId);

    void cacheHighEcpmLoader(String positionId, AdLoader loader);

    /** 把另一个池在该 key 下的条目并入本池 */
    void updatePool(String poolKey, ICacheOperate from);

    AdLoader pollLoader(String poolKey);

    AdLoader[] consumeLoaderList(String positionId, AdLoader loader, boolean fromUserRequest);

    AdLoader getLoader(String poolKey);

    AdLoader getPooledLoader(String positionId, AdLoader loader, boolean fromUserRequest);
}
