/*
 * Keeps, for each ad position type, the loader shown most recently. onShow stores a loader under
 * its type and replaces any earlier one. clearPosition forgets the type, and one shared instance
 * serves every caller.
 */
package com.xm.ark.adcore.ad.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各广告位类型最近展示的加载器
 */
public final class ShowLoaderManager {

    private static final ShowLoaderManager INSTANCE = new ShowLoaderManager();

    private final Map<String, AdLoader> shownLoaders = new ConcurrentHashMap<>();

    public static ShowLoaderManager getInstance() {
        return INSTANCE;
    }

    void onShow(String positionType, AdLoader loader) {
        shownLoaders.put(positionType, loader);
    }

    public void clearPosition(String positionType) {
        shownLoaders.remove(positionType);
    }
}
