/*
 * Derives the query ID from the Android ID and the key passed to init, and gives it to the
 * listener before getQueryID returns.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 数盟设备标识 SDK 的替身（stand-in，不在此重建）：查询 ID 由设备的 Android ID 和 app key 算出；
 * 没有 Android ID 或未 init 时答全零的 ID（数盟表示“无”的形式）。
 */
public final class Main {

    /** 查询 ID 的回调 */
    public interface Listener {
        void handler(String id);
    }

    private static String appKey;
    private static final Map<String, String> CONFIG = new HashMap<>();

    private Main() {
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = TextUtils.isEmpty(androidId) || appKey == null
                ? "00000000000000000000000000000000"
                : UUID.nameUUIDFromBytes((androidId + appKey).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        listener.handler(id);
    }
}
