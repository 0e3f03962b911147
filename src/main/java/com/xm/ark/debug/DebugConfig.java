/*
 * Singleton store for debug-page settings in a private preferences file. Each call fetches the
 * file through AdSdkCore.getApplication, so the application must be set before any get or put.
 * Writes use apply.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.adcore.core.AdSdkCore;

/**
 * 调试页面保存的设置
 */
public final class DebugConfig {

    private static final DebugConfig INSTANCE = new DebugConfig();

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AdSdkCore.getApplication().getSharedPreferences("sdk_debug_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
