/*
 * Singleton that checks the product id and channel from AdSdkCore and logs each one that is null
 * or empty. Because logging goes through LogUtils, the findings appear only in debug mode.
 */
package com.xm.ark.debug.check;

import android.app.Application;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.log.LogUtils;

/**
 * 调试模式下检查接入参数，缺少的项写入日志
 */
public final class DebugChecker {

    private static final DebugChecker INSTANCE = new DebugChecker();

    public static DebugChecker getInstance() {
        return INSTANCE;
    }

    public void check(Application application) {
        // The params are dereferenced directly, so AdSdkCore.getSceneParams must not return null
        // when check runs.
        SceneAdParams params = AdSdkCore.getSceneParams();
        if (TextUtils.isEmpty(params.getPrdid())) {
            LogUtils.logi("DebugChecker", "prdid 未设置");
        }
        if (TextUtils.isEmpty(AdSdkCore.getChannel(application))) {
            LogUtils.logi("DebugChecker", "channel 未设置");
        }
    }
}
