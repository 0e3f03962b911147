/*
 * Immutable value for one cached ad. Placement id, source id, ecpm, priority and cache time are
 * fixed in the constructor and only read afterwards. No field is checked, so null ids and any
 * numbers pass unchanged to whatever compares the cached ad with a newly loaded one.
 */
package com.xm.ark.adcore.core.bean;

/**
 * 缓存中的一个广告的结果，缓存请求用它与新加载的广告比较
 */
public class CachedAdResult {

    private final String placementId;
    private final String sourceId;
    private final double ecpm;
    private final int priority;
    private final long cacheTime;

    public CachedAdResult(String placementId, String sourceId, double ecpm, int priority, long cacheTime) {
        this.placementId = placementId;
        this.sourceId = sourceId;
        this.ecpm = ecpm;
        this.priority = priority;
        this.cacheTime = cacheTime;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getPriority() {
        return priority;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
