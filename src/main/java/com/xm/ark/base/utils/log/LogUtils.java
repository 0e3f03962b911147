/*
 * Static switch that gates Log.i output. debug starts false, so nothing prints until
 * setDebug(true).
 */
package com.xm.ark.base.utils.log;

import android.util.Log;

/** 调试模式下才输出的日志。 */
public final class LogUtils {

    private static boolean debug;

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void logi(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }
}
