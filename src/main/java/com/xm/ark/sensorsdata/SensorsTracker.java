package com.xm.ark.sensorsdata;

import com.xm.ark.stubs.AnalyticsServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策事件打点：每个事件连同属性发往统计服务器
 */
public class SensorsTracker {
    private static final SensorsTracker INSTANCE = new SensorsTracker();

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        try {
            JSONObject record = new JSONObject();
            record.put("event", eventName);
            record.put("properties", properties);
            AnalyticsServer.send("sensors", record);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
