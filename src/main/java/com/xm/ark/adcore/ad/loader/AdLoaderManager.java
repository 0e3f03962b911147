/*
 * Singleton that refreshes the global config when ConfigCache asks for it and returns quietly when
 * there is none. Otherwise it starts one preload-only AdWorker per listed position on the
 * application context. This code keeps no reference to the workers, and an empty list starts
 * nothing.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.loader.cache.ConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;

/** 预加载全局配置里标出的广告位：加载到的广告进入普通缓存池 */
public class AdLoaderManager {

    private static final AdLoaderManager INSTANCE = new AdLoaderManager();

    public static AdLoaderManager getInstance() {
        return INSTANCE;
    }

    public void preload() {
        if (ConfigCache.needsRefresh()) {
            AdConfigManager.getInstance().loadConfig();
        }
        GlobalConfigBean global = ConfigCache.getGlobalConfig();
        if (global == null) {
            return;
        }
        for (String positionId : global.preloadPositionList) {
            new AdWorker(AdSdkCore.getApplication(), new SceneAdRequest(positionId)).loadOnlyPreload();
        }
    }
}
