package com.xm.ark.statistics;

import android.content.Context;

import com.xm.ark.stubs.AnalyticsServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误统计：广告配置等请求出错时上报
 */
public class StatisticsRecorder {
    private static final StatisticsRecorder INSTANCE = new StatisticsRecorder();

    public static StatisticsRecorder getInstance(Context context) {
        return INSTANCE;
    }

    public void reportError(int type, String positionId, String placementId, String sourceId, String message) {
        try {
            JSONObject record = new JSONObject();
            record.put("type", type);
            record.put("positionId", positionId);
            record.put("placementId", placementId);
            record.put("sourceId", sourceId);
            record.put("message", message);
            AnalyticsServer.send("error", record);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
