package com.xm.ark.adcore.core.managers;

import com.xm.ark.stubs.AnalyticsServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞价结果记录：每次竞价胜出或失败上报一条记录
 */
public class BidRecordManager {
    private static final BidRecordManager INSTANCE = new BidRecordManager();

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    public void recordBidResult(boolean win, String sessionId, String sourceSessionId, String adPosId, String placementId,
                                int positionType, double ecpm, String sourceId, boolean bidding, long time) {
        try {
            JSONObject record = new JSONObject();
            record.put("win", win);
            record.put("sessionId", sessionId);
            record.put("sourceSessionId", sourceSessionId);
            record.put("adPosId", adPosId);
            record.put("placementId", placementId);
            record.put("positionType", positionType);
            record.put("ecpm", ecpm);
            record.put("sourceId", sourceId);
            record.put("bidding", bidding);
            record.put("time", time);
            AnalyticsServer.send("bid", record);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
