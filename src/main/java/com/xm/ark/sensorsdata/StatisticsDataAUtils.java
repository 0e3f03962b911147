/*
 * Measures the uptime from init to start and tracks it as the take property of the app_start
 * event.
 */
package com.xm.ark.sensorsdata;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部打点：init() 记下初始化时间，start() 上报应用启动事件
 */
public final class StatisticsDataAUtils {
    private static long initTime;

    private StatisticsDataAUtils() {
    }

    public static void init() {
        // uptimeMillis stops during deep sleep, so take leaves out sleep time.
        initTime = SystemClock.uptimeMillis();
    }

    public static void start() {
        JSONObject properties = new JSONObject();
        try {
            // If start runs without init, initTime is 0 and take is the whole uptime since boot.
            properties.put("take", SystemClock.uptimeMillis() - initTime);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SensorsTracker.getInstance().track("app_start", properties);
    }
}
