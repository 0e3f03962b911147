/*
 * Immutable holder of one request session's id. PlacementTracker creates one from a random UUID.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 一次广告位请求的统计会话
 */
public class AdRequestSession {
    private final String sessionId;

    public AdRequestSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
