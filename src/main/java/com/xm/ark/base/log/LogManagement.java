/*
 * Singleton set of enabled log categories. It starts empty, so isLogEnabled returns false for
 * everything until initEnableLog runs. Both methods synchronize on the instance.
 */
package com.xm.ark.base.log;

import java.util.EnumSet;
import java.util.Set;

/** 记录哪些日志类别已开启。 */
public final class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();
    private final Set<LogConfigE> enabled = EnumSet.noneOf(LogConfigE.class);

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    public synchronized void initEnableLog(LogConfigE[] configs) {
        // Clearing first makes each call replace, not extend, the previous selection. Duplicates
        // in configs collapse into one entry. A null array throws NullPointerException after the
        // clear has already run.
        enabled.clear();
        for (LogConfigE c : configs) {
            enabled.add(c);
        }
    }

    public synchronized boolean isLogEnabled(LogConfigE config) {
        return enabled.contains(config);
    }
}
