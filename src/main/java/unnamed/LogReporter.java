package unnamed;

import com.xm.ark.stubs.AnalyticsServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上报（如广告链成环时的调试日志）
 */
public final class LogReporter {
    private LogReporter() {
    }

    public static void report(int type, String message) {
        try {
            JSONObject record = new JSONObject();
            record.put("type", type);
            record.put("message", message);
            AnalyticsServer.send("log", record);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
