/*
 * Records one ad position worker's request and show events and sends them to AnalyticsServer. Each
 * event is tagged with the position id, a per-tracker session id made from a random UUID, and the
 * current scene. Request events are deduplicated by session id, and the first-seen uptime is kept
 * for getRequestTime. Show events carry the cache-hit flag and load time set beforehand through
 * markCacheHit and recordElapsed, and clearPending resets the per-request state when a new request
 * begins.
 */
package com.xm.ark.adcore.core;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdStratifyGroup;
import com.xm.ark.adcore.ad.statistics.bean.AdRequestSession;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.stubs.AnalyticsServer;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StatReporter;

/**
 * 一个广告位工作者的请求与展示记录，发给统计服务器（"request"、"show"）
 */
class PlacementTracker {

    private final String positionId;
    private final AdRequestSession session = new AdRequestSession(UUID.randomUUID().toString());
    /** 各次请求（sessionId）开始的时间 */
    private final Map<String, Long> requestTimes = new ConcurrentHashMap<>();
    private String scene;
    private boolean cacheHit;
    private long elapsed;
    /** 留待重试的分层组链 */
    private AdStratifyGroup stashedGroup;

    PlacementTracker(String positionId) {
        this.positionId = positionId;
    }

    /** 一次请求只记一次 */
    void recordRequest(PositionConfigBean config, String sessionId) {
        // putIfAbsent is atomic. A second call with the same session id keeps the first time and
        // sends nothing.
        if (requestTimes.putIfAbsent(sessionId, SystemClock.uptimeMillis()) == null) {
            send("request", "event", "request", "sessionId", sessionId, "vAdPosId", config.getVAdPosId(), "stgId", config.getStgId());
        }
    }

    long getRequestTime(String sessionId) {
        Long time = requestTimes.get(sessionId);
        // An unknown session id gives 0.
        return time != null ? time : 0;
    }

    /** 新请求开始：清掉上次请求留下的 */
    void clearPending() {
        cacheHit = false;
        // A new request starts without the previous request's cache hit or stashed group chain.
        stashedGroup = null;
    }

    void markCacheHit() {
        cacheHit = true;
    }

    void recordElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    void stashGroup(AdStratifyGroup group) {
        stashedGroup = group;
    }

    void setScene(String scene) {
        this.scene = scene;
    }

    void recordShowStart(String positionId, String sessionId) {
        send("show", "event", "showStart", "sessionId", sessionId, "cache", cacheHit);
    }

    void reportShown(AdWorker worker, AdLoader loader) {
        // Needs a non-null loader, unlike reportError and trackGet, which send a null placementId
        // when the loader is missing.
        send("show", "event", "shown", "sessionId", loader.getSessionId(), "placementId", loader.getPlacementId(),
                "ecpm", loader.getEcpm(), "cache", cacheHit, "loadTime", elapsed);
    }

    void reportError(AdWorker worker, AdLoader loader, ErrorInfo errorInfo) {
        send("show", "event", "showError", "placementId", loader != null ? loader.getPlacementId() : null,
                "code", errorInfo.getCode(), "message", errorInfo.getMessage());
    }

    /** 应用来取广告 */
    void trackGet(AdLoader loader) {
        send("show", "event", "get", "placementId", loader != null ? loader.getPlacementId() : null);
    }

    String getSessionId() {
        return session.getSessionId();
    }

    AdRequestSession getSession() {
        return session;
    }

    private void send(String type, Object... pairs) {
        // Base fields are built first, then the event's pairs are added to the same object before
        // it is sent under the given type.
        JSONObject json = StatReporter.put(new JSONObject(), "positionId", positionId, "mSessionId", session.getSessionId(), "scene", scene);
        AnalyticsServer.send(type, StatReporter.put(json, pairs));
    }
}
