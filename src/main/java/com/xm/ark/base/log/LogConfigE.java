/*
 * Four categories, which LogManagement keeps in an EnumSet to mark the enabled ones.
 */
package com.xm.ark.base.log;

/** 可单独开关的日志类别。 */
public enum LogConfigE {
    AD_LOAD, AD_SHOW, NET, STATISTICS
}
