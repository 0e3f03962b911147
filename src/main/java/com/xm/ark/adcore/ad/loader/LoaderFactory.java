/*
 * Static helpers only. The list version walks the next links from the given loader, keeps their
 * order and returns one result per node.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.AdWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * 为工作者取得代码位加载器：可以复用时用传入的加载器，否则按它的代码位配置新建一个
 */
final class LoaderFactory {

    private LoaderFactory() {
    }

    /** 从 group 起整条链上每个加载器对应的加载器 */
    static AdLoader[] obtainLoaders(String positionKey, AdWorker worker, AdLoader group, boolean shouldRecycle, boolean flag) {
        List<AdLoader> loaders = new ArrayList<>();
        for (AdLoader loader = group; loader != null; loader = loader.getNextLoader()) {
            loaders.add(obtainLoader(positionKey, worker, loader, shouldRecycle));
        }
        return loaders.toArray(new AdLoader[0]);
    }

    /** 可复用（shouldRecycle 且还没加载、没销毁）时就是 layerEntity，否则是同一代码位的新加载器 */
    static AdLoader obtainLoader(String positionKey, AdWorker worker, AdLoader layerEntity, boolean shouldRecycle) {
        // Example: with shouldRecycle true, an unloaded, live loader is returned itself. Once it
        // has a result or is destroyed, a new loader for worker is built with the same session,
        // item and position type, and with no links or load state.
        if (shouldRecycle && !layerEntity.mHasLoadResult && !layerEntity.isDestroyed()) {
            return layerEntity;
        }
        return new AdLoader(worker, layerEntity.getSessionId(), layerEntity.item, layerEntity.getPositionType());
    }
}
