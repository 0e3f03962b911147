package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * MMKV 的替身（stand-in，不在此重建：真库要加载 JVM 无法加载的 Android native 库）：
 * initialize 建好存储根目录并返回其路径；setLogLevel 记下日志级别。
 */
public class MMKV {

    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The level is only stored here; MMKV applies it to its native logging.
     */
    public static void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }
}
