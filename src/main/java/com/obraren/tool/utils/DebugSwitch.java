/*
 * The flag is a public static field, so code can also write it without calling setDebug.
 */
package com.obraren.tool.utils;

/** 全局调试开关。 */
public final class DebugSwitch {

    public static boolean enabled;

    public static void setDebug(boolean debug) {
        enabled = debug;
    }
}
