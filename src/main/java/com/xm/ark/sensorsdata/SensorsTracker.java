/*
 * Single instance that forwards each event name and its properties object to StatReporter.send
 * under the "sensors" type.
 */
package com.xm.ark.sensorsdata;

import org.json.JSONObject;

import unnamed.StatReporter;

/**
 * 神策事件打点：每个事件连同属性发往统计服务器
 */
public class SensorsTracker {
    private static final SensorsTracker INSTANCE = new SensorsTracker();

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        StatReporter.send("sensors", "event", eventName, "properties", properties);
    }
}
