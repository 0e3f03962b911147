/*
 * The two lists share indexes, so received pairs each type with its record.
 */
package com.xm.ark.stubs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计服务器的替身（stand-in，不在此重建）：保存发给它的每条记录（统计、神策事件、请求和竞价记录、日志上报），
 * 以便运行时读回。
 */
public final class AnalyticsServer {

    private static final List<String> TYPES = new ArrayList<>();
    private static final List<JSONObject> EVENTS = new ArrayList<>();

    private AnalyticsServer() {
    }

    public static synchronized void send(String type, JSONObject event) {
        TYPES.add(type);
        EVENTS.add(event);
    }

    /** 某一类型收到的记录，按收到的顺序。 */
    public static synchronized List<JSONObject> received(String type) {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < TYPES.size(); i++) {
            if (TYPES.get(i).equals(type)) {
                result.add(EVENTS.get(i));
            }
        }
        return result;
    }

    public static synchronized void clear() {
        TYPES.clear();
        EVENTS.clear();
    }
}
