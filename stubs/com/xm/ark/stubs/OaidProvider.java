/*
 * A given Android ID always maps to the same dashed UUID.
 */
package com.xm.ark.stubs;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * OAID 提供方（移动安全联盟 SDK）的替身（stand-in，不在此重建）：oaid 由设备的 Android ID 算出；
 * 没有 Android ID 的设备不支持，答 null。
 */
public final class OaidProvider {

    private OaidProvider() {
    }

    public static String getOaid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? null
                : UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
