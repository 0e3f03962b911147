/*
 * Fetches the global ad config from AdServer and stores it in ConfigCache. prepare fetches only
 * when ConfigCache reports the config missing or stale.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.xm.ark.adcore.ad.loader.cache.ConfigCache;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.stubs.AdServer;

import org.json.JSONException;

import java.io.IOException;

/** 全局广告配置的拉取 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** 向服务器拉取全局配置，放进 ConfigCache */
    public void loadConfig() {
        try {
            // Runs on the calling thread. On an IOException or JSONException, the failure is
            // logged and the previous global config and its timestamp stay in place.
            ConfigCache.setGlobalConfig(new GlobalConfigBean(AdServer.getGlobalConfig()));
        } catch (IOException | JSONException e) {
            LogUtils.logi("AdConfigManager", "global config failed: " + e.getMessage());
        }
    }

    /** 还没有可用的全局配置时先拉取 */
    public void prepare() {
        if (ConfigCache.needsRefresh()) {
            loadConfig();
        }
    }
}
