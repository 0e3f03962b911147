/*
 * Marks SDK start-up stages by writing log lines only. Because LogUtils.logi prints only in debug
 * mode, these methods have no visible effect otherwise.
 */
package com.xm.ark.adcore.core;

import android.app.Application;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * 记录 SDK 初始化的各个阶段（初始化、登录成功、oaid 就绪）
 */
public class SdkInitializer {

    private static final String TAG = "SdkInitializer";

    public void init(Application application, SceneAdParams params) {
        // Both arguments are dereferenced here, so a null application or params throws
        // NullPointerException.
        LogUtils.logi(TAG, "init " + application.getPackageName() + " prdid=" + params.getPrdid());
    }

    public void onLoginSuccess() {
        LogUtils.logi(TAG, "login success");
    }

    public void onOaidReady(SceneAdParams params) {
        // Reads the oaid already held by AdSdkCore, so call this only after the oaid has been
        // stored there.
        LogUtils.logi(TAG, "oaid ready: " + AdSdkCore.getMdidInfo().getOaid());
    }
}
