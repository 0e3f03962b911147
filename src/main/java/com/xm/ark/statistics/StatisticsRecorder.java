/*
 * Single instance that sends a request error as an "error" record with type, position, placement,
 * source id and message.
 */
package com.xm.ark.statistics;

import android.content.Context;

import unnamed.StatReporter;

/**
 * 错误统计：广告配置等请求出错时上报
 */
public class StatisticsRecorder {
    private static final StatisticsRecorder INSTANCE = new StatisticsRecorder();

    /**
     * The context is ignored; all callers share one instance.
     */
    public static StatisticsRecorder getInstance(Context context) {
        return INSTANCE;
    }

    public void reportError(int type, String positionId, String placementId, String sourceId, String message) {
        StatReporter.send("error", "type", type, "positionId", positionId, "placementId", placementId,
                "sourceId", sourceId, "message", message);
    }
}
