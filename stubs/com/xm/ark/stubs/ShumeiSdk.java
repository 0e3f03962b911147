/*
 * The same Android ID and appId always give the same sm-prefixed identifier.
 */
package com.xm.ark.stubs;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 数美风控 SDK 的替身（stand-in，不在此重建）：初始化后答一个设备标识，由 Android ID 和应用的 appId 算出。
 */
public final class ShumeiSdk {

    private ShumeiSdk() {
    }

    public static String init(Context context, String appId) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "sm" + UUID.nameUUIDFromBytes((androidId + appId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
