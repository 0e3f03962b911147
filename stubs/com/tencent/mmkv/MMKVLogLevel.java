package com.tencent.mmkv;

/**
 * MMKV 日志级别的替身（stand-in，见 MMKV）。
 */
public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
