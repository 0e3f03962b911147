/*
 * Caches the WebView default User-Agent and reads the Android ID; getUserAgent returns null until
 * initUserAgent has run.
 */
package com.xm.ark.base.utils.device;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.webkit.WebSettings;

/** 设备信息。 */
public final class Machine {

    private static String userAgent;

    /** Android ID，取不到时为 ""。 */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null; mapping it to "" lets callers concatenate or
        // compare without a null check.
        return id == null ? "" : id;
    }

    /** 读取系统 WebView 的默认 User-Agent。 */
    public static void initUserAgent(Application application) {
        userAgent = WebSettings.getDefaultUserAgent(application);
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
