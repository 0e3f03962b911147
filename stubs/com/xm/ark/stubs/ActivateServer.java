/*
 * Keeps reported events in one process-wide list; judge counts each required type separately and
 * returns true as soon as any one type reaches its count.
 */
package com.xm.ark.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 激活服务器的替身（stand-in，不在此重建）：保存上报给它的激活事件，以便运行时读回；
 * 判定激活：某个登记的激活类型在该设备上收到的事件数达到配置的次数，该设备即算激活。
 */
public final class ActivateServer {

    public static final class Event {
        public final String deviceId;
        public final int type;
        public final String value;

        Event(String deviceId, int type, String value) {
            this.deviceId = deviceId;
            this.type = type;
            this.value = value;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();

    private ActivateServer() {
    }

    public static synchronized void report(String deviceId, int type, String value) {
        EVENTS.add(new Event(deviceId, type, value));
    }

    /** @param requiredTimes 激活类型 -> 需要的事件数 */
    public static synchronized boolean judge(String deviceId, Map<Integer, Integer> requiredTimes) {
        for (Map.Entry<Integer, Integer> required : requiredTimes.entrySet()) {
            int count = 0;
            for (Event event : EVENTS) {
                if (Objects.equals(event.deviceId, deviceId) && event.type == required.getKey()) {
                    count++;
                }
            }
            if (count >= required.getValue()) {
                return true;
            }
        }
        return false;
    }

    public static synchronized List<Event> received() {
        return new ArrayList<>(EVENTS);
    }

    public static synchronized void clear() {
        EVENTS.clear();
    }
}
