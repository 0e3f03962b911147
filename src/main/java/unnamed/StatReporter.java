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
        JSONObject record = bean.toJson();
        try {
            record.put("startTime", startTime);
            record.put("endTime", endTime);
            record.put("take", take);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendRequest("end", record);
    }

    public static void reportShowStart(String positionId, String sessionId) {
        try {
            JSONObject record = new JSONObject();
            record.put("event", "start");
            record.put("positionId", positionId);
            record.put("sessionId", sessionId);
            AnalyticsServer.send("show", record);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 把广告位配置的策略信息写入统计对象 */
    public static void fillConfigInfo(StatisticsAdBean bean, PositionConfigBean config) {
        bean.setStgId(config.getStgId());
        bean.setVAdPosId(config.getVAdPosId());
    }

    private static void sendRequest(String event, JSONObject record) {
        try {
            record.put("event", event);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        AnalyticsServer.send("request", record);
    }
}
