/*
 * Eager singleton that turns each bid outcome into one "bid" event sent through StatReporter. The
 * arguments go out as alternating key and value entries in a fixed order. Adding a field therefore
 * means adding both its key string and its value at the same place. Nothing is checked or filtered
 * before sending.
 */
package com.xm.ark.adcore.core.managers;

import unnamed.StatReporter;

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
        StatReporter.send("bid", "win", win, "sessionId", sessionId, "sourceSessionId", sourceSessionId,
                "adPosId", adPosId, "placementId", placementId, "positionType", positionType, "ecpm", ecpm,
                "sourceId", sourceId, "bidding", bidding, "time", time);
    }
}
