/*
 * Keeps one process-wide flag that stays false until setDebug writes it; isDebug only reads it
 * back.
 */
package com.obraren.tool.utils;

/** 调试状态，由 BucketConfig.Builder.build 设置。 */
public final class DebugState {

    private static boolean debug;

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static boolean isDebug() {
        return debug;
    }
}
