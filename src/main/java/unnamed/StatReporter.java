/*
 * Builds JSON records from alternating key and value arguments and sends them through
 * AnalyticsServer. Request-stage reports start from the bean's JSON, add an event field naming the
 * stage and go out under "request". send builds records from scratch, and SensorsTracker,
 * LogReporter and StatisticsRecorder use it as well.
 */
package unnamed;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.stubs.AnalyticsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 广告请求统计：生成会话 ID，组装请求开始、配置结果、请求结束、展示开始记录并上报
 */
public final class StatReporter {
    private StatReporter() {
    }

    public static String generateSessionId() {
        // A random UUID string, new on every call.
        return UUID.randomUUID().toString();
    }

    public static void reportRequestStart(StatisticsAdBean bean) {
        sendRequest("start", bean.toJson());
    }

    /** 广告位配置请求的结果 */
    public static void reportRequestResult(StatisticsAdBean bean) {
        sendRequest("result", bean.toJson());
    }

    public static void reportRequestEnd(StatisticsAdBean bean, long startTime, long endTime, long take) {
        // The timing fields are added to the bean's JSON before sendRequest adds the event field.
        sendRequest("end", put(bean.toJson(), "startTime", startTime, "endTime", endTime, "take", take));
    }

    public static void reportShowStart(String positionId, String sessionId) {
        send("show", "event", "start", "positionId", positionId, "sessionId", sessionId);
    }

    /** 把广告位配置的策略信息写入统计对象 */
    public static void fillConfigInfo(StatisticsAdBean bean, PositionConfigBean config) {
        // Copies two fields into the bean in place; nothing is sent.
        bean.setStgId(config.getStgId());
        bean.setVAdPosId(config.getVAdPosId());
    }

    private static void sendRequest(String event, JSONObject record) {
        AnalyticsServer.send("request", put(record, "event", event));
    }

    /** 把键值对（键、值交替）写入记录，返回该记录 */
    public static JSONObject put(JSONObject record, Object... pairs) {
        try {
            // Arguments must alternate a String key and a value. With an odd count, the last key
            // throws ArrayIndexOutOfBoundsException after the earlier pairs are written, and a
            // non-String key throws ClassCastException. For example, put(r, "a", 1, "b", 2) writes
            // a=1, then b=2.
            for (int i = 0; i < pairs.length; i += 2) {
                record.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, for example for a NaN value, becomes unchecked so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
        return record;
    }

    /** 以键值对组成一条记录，发往统计服务器 */
    public static void send(String type, Object... pairs) {
        AnalyticsServer.send(type, put(new JSONObject(), pairs));
    }
}
