/*
 * Forces the SdkSwitchManager and AdCacheManager singletons to exist by calling their getInstance
 * methods, discards the results, then logs.
 */
package com.xm.ark.adcore.core.managers;

import com.xm.ark.adcore.core.SdkSwitchManager;
import com.xm.ark.base.utils.log.LogUtils;

import unnamed.AdCacheManager;

/**
 * 启动时创建 SDK 的各个管理器
 */
public class ManagersInitializer {

    public void init() {
        SdkSwitchManager.getInstance();
        AdCacheManager.getInstance();
        LogUtils.logi("ManagersInitializer", "managers initialized");
    }
}
