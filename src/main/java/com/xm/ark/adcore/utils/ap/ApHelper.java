/*
 * Writes one log line with the application's package name; when debug is off, LogUtils drops it.
 */
package com.xm.ark.adcore.utils.ap;

import android.app.Application;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * 启动时记录应用信息
 */
public final class ApHelper {

    public static void init(Application application) {
        LogUtils.logi("ApHelper", "init " + application.getPackageName());
    }
}
