/*
 * Answers loading-strategy questions from the global config held in ConfigCache and falls back to
 * defaults while none is loaded. An atomic resetting flag lets only one caller reload at a time;
 * the others return at once and can see isBlocked as true meanwhile.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.xm.ark.adcore.ad.loader.cache.ConfigCache;

import java.util.concurrent.atomic.AtomicBoolean;

/** 加载策略：读自全局配置 */
public class LoaderConfig {

    private static final LoaderConfig INSTANCE = new LoaderConfig();

    private final AtomicBoolean resetting = new AtomicBoolean();

    public static LoaderConfig getInstance() {
        return INSTANCE;
    }

    /** 分层配置 */
    public static class StratifyConfig {
        public int stratifyBestWaiting;
    }

    private static GlobalConfigBean global() {
        return ConfigCache.getGlobalConfig();
    }

    /** 策略（全局配置）已经就绪 */
    public boolean isEnabled() {
        return global() != null;
    }

    /** 正在重新拉取策略 */
    public boolean isBlocked() {
        return resetting.get();
    }

    /** 重新拉取策略 */
    public void resetStrategy() {
        // compareAndSet lets only the first concurrent caller in. The reload then runs
        // synchronously on that caller's thread before the flag is lowered.
        if (resetting.compareAndSet(false, true)) {
            AdConfigManager.getInstance().loadConfig();
            resetting.set(false);
        }
    }

    public String getUnitRequestType(String positionId) {
        GlobalConfigBean global = global();
        // Positions listed for preload get "preload". All others get "normal", as does every
        // position while no config is loaded.
        return global != null && global.preloadPositionList.contains(positionId) ? "preload" : "normal";
    }

    public StratifyConfig getStratifyConfig(int adPositionType) {
        StratifyConfig config = new StratifyConfig();
        GlobalConfigBean global = global();
        if (global != null) {
            // Looks up the type as a decimal string key, so type 3 reads key "3". A missing key or
            // a missing config leaves 0.
            config.stratifyBestWaiting = global.stratifyBestWaiting.optInt(String.valueOf(adPositionType));
        }
        return config;
    }

    public boolean isProductSupported(String adProductId) {
        GlobalConfigBean global = global();
        // A null product id or a missing config gives false instead of throwing.
        return global != null && adProductId != null && global.products.has(adProductId);
    }

    public String resolvePositionId(String adProductId) {
        // Needs a loaded global config. An unknown product id yields an empty string from
        // optString.
        return global().products.optString(adProductId);
    }

    public boolean isEnableStats() {
        GlobalConfigBean global = global();
        // Stats count as enabled until a config says otherwise.
        return global == null || global.enableStats;
    }

    public boolean isPriorityFilterEnabled() {
        GlobalConfigBean global = global();
        return global != null && global.priorityFilter;
    }
}
