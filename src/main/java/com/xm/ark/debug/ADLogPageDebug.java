/*
 * Picks the default log categories from LogUtils.isDebug at call time: either all of them or an
 * empty array.
 */
package com.xm.ark.debug;

import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.utils.log.LogUtils;

/**
 * 广告日志的默认配置：调试模式下全部开启，否则全部关闭
 */
public final class ADLogPageDebug {

    public static LogConfigE[] getLogConfig() {
        return LogUtils.isDebug() ? LogConfigE.values() : new LogConfigE[0];
    }
}
