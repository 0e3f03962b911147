/*
 * Sizes the image memory cache from the device's per-app memory class; getMemoryCacheSize returns
 * 0 until initImageLoaderConfig runs.
 */
package com.xm.ark.base.net.imageLoader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

/** 图片加载配置：内存缓存取应用可用内存的 1/8。 */
public final class ImageOptionUtils {

    private static int memoryCacheSize;

    public static void initImageLoaderConfig(Application application) {
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes; for 256, the value is 256 * 1048576 / 8 = 33554432
        // bytes. The arithmetic is int, which stays in range for memory classes below 2048.
        memoryCacheSize = am.getMemoryClass() * 1024 * 1024 / 8;
    }

    public static int getMemoryCacheSize() {
        return memoryCacheSize;
    }
}
