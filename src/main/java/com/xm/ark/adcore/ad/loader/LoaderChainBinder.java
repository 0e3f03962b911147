/*
 * Each call creates a fresh AdLayerGroup from the builder, so bidding is on for it as for any
 * other layer group.
 */
package com.xm.ark.adcore.ad.loader;

/**
 * 把一个已加载的加载器（缓存或共享来的）绑成只有它的分层组
 */
public final class LoaderChainBinder {

    private LoaderChainBinder() {
    }

    public static AdStratifyGroup bind(AdLoadRequestBuilder builder, AdLoader loader) {
        AdStratifyGroup group = new AdLayerGroup(builder);
        // 先从原来的组中解开，再作为新组唯一的节点
        group.discardLoader(loader);
        group.prependLoader(loader);
        return group;
    }
}
