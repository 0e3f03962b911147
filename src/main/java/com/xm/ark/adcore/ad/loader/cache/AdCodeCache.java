/*
 * Contract for the ad-code share pool. It adds lookups by share key and share code to the basic
 * pool operations, and by its own doc, get methods leave the loader pooled while fetch removes it.
 * AbstractLoaderCache hands out its single shared implementation.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 按广告类型共享的池：get 开头的方法把加载器留在池中，fetch 取出
 */
public interface AdCodeCache extends ICacheOperate {
    AdLoader getAdCodeLoader(String poolKey, String shareKey, String shareCode);

    boolean hasAdCodePool(String shareKey);

    AdLoader fetchAdCodeLoader(String positionKey, String shareKey, String shareCode);

    AdLoader[] getAdCodeLoaders(String poolKey, String shareKey, String shareCode, AdLoader excludedLoader, boolean fromUserRequest);

    AdLoader getShareLoader(String positionKey, String shareKey, String shareCode, AdLoader excludedLoader, boolean fromUserRequest);

    /** 池 positionId 中是否有为 positionKey 广告位加载的加载器 */
    boolean hasLoaderForWorker(String poolKey, String positionId);
}
