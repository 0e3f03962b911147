/*
 * Process-wide static store for ad configuration: one global config stamped with the uptime when
 * it was set, and raw JSON per position id. A reload is due when no global config exists or when
 * more than 30 minutes of uptime have passed since setGlobalConfig.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 广告配置的内存缓存：全局配置和各广告位服务器下发的配置 */
public final class ConfigCache {

    /** 全局配置过期的时间 */
    private static final long REFRESH_MILLIS = 30 * 60 * 1000L;

    private static final Map<String, JSONObject> positions = new ConcurrentHashMap<>();
    private static volatile GlobalConfigBean globalConfig;
    private static volatile long globalTime;

    private ConfigCache() {
    }

    public static boolean needsRefresh() {
        // uptimeMillis does not advance in deep sleep, so sleep time does not count toward the 30
        // minutes. For example, a config set at 1,000,000 ms needs refreshing after 2,800,000 ms.
        return globalConfig == null || SystemClock.uptimeMillis() - globalTime > REFRESH_MILLIS;
    }

    public static GlobalConfigBean getGlobalConfig() {
        return globalConfig;
    }

    public static void setGlobalConfig(GlobalConfigBean config) {
        globalConfig = config;
        globalTime = SystemClock.uptimeMillis();
    }

    /** 本地缓存的配置，没有时为 null */
    public static PositionConfigBean getPositionConfig(String positionId) {
        JSONObject json = positions.get(positionId);
        // Each call builds a fresh bean from the same stored JSON, so changes to one returned bean
        // do not reach later calls.
        return json == null ? null : new PositionConfigBean(json, true);
    }

    public static void putPositionConfig(String positionId, JSONObject json) {
        positions.put(positionId, json);
    }
}
