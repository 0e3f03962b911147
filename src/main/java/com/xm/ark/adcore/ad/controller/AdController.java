/*
 * Singleton that fetches one position's config from AdServer and stores it in ConfigCache. loadAd
 * first reloads the global config when the cache asks for it, then refuses positions on the global
 * closed list, then fetches, caches and reports. Every callback runs on the calling thread before
 * loadAd returns. A closed position gives code -2 and an IO or JSON failure gives -1, and in both
 * cases nothing is cached.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.PositionConfigCallback;
import com.xm.ark.adcore.ad.loader.cache.ConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.stubs.AdServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/** 向广告服务器请求广告位配置 */
public class AdController {

    private static final AdController INSTANCE = new AdController();

    private String activityChannel;

    /**
     * Always returns the one shared instance; the context is not used.
     */
    public static AdController getInstance(Context context) {
        return INSTANCE;
    }

    public void setActivityChannel(String channel) {
        activityChannel = channel;
    }

    /**
     * 请求广告位配置，放进 ConfigCache 后回调；callback 为 null 时只刷新缓存
     */
    public void loadAd(String adProductId, String positionId, PositionConfigCallback callback) {
        LogUtils.logi("AdController", "loadAd " + adProductId + " " + positionId + " channel " + activityChannel);
        if (ConfigCache.needsRefresh()) {
            AdConfigManager.getInstance().loadConfig();
        }
        GlobalConfigBean global = ConfigCache.getGlobalConfig();
        // Without a global config the closed-list check is skipped. Example: positionId "9999" on
        // the closed list gives onLoadError(-2, "position 9999 is closed") and no fetch.
        if (global != null && global.closePositionList.contains(positionId)) {
            if (callback != null) {
                callback.onLoadError(-2, "position " + positionId + " is closed");
            }
            return;
        }
        JSONObject json;
        try {
            json = AdServer.getPositionConfig(positionId);
        } catch (IOException | JSONException e) {
            if (callback != null) {
                callback.onLoadError(-1, e.getMessage());
            }
            return;
        }
        ConfigCache.putPositionConfig(positionId, json);
        if (callback != null) {
            callback.onPositionLoaded(new PositionConfigBean(json, false));
        }
    }
}
