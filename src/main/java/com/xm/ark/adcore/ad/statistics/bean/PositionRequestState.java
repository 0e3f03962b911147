/*
 * Mutable record for one request: fill status, start time, request type, fill and retry counts,
 * finished and pending-retry flags, and the statistics bean built for that request. Nothing here
 * is synchronized, and every field is read and written only through plain accessors.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 一次请求（按 sessionId）的计数与状态
 */
public class PositionRequestState {
    private String fillStatus;
    /** 请求开始时间 */
    private long requestTime;
    private String unitRequestType;
    private int fillCount;
    private int retryCount;
    private boolean finished;
    private boolean pendingRetry;
    /**
     * Starts as an empty bean, so getStatisticsBean returns non-null until a caller sets null.
     */
    private StatisticsAdBean statisticsBean = new StatisticsAdBean();

    public void setFillStatus(String fillStatus) {
        this.fillStatus = fillStatus;
    }

    public long getRequestStart() {
        return requestTime;
    }

    public void setRequestStart(long requestStart) {
        this.requestTime = requestStart;
    }

    public String getUnitRequestType() {
        return unitRequestType;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isPendingRetry() {
        return pendingRetry;
    }

    public void setPendingRetry(boolean pendingRetry) {
        this.pendingRetry = pendingRetry;
    }

    public StatisticsAdBean getStatisticsBean() {
        return statisticsBean;
    }

    public void setStatisticsBean(StatisticsAdBean statisticsBean) {
        this.statisticsBean = statisticsBean;
    }

    /** 本次请求是否已发起过代码位请求 */
    public boolean hasLoader() {
        // True once fillCount is positive. A count of zero or below means no unit request was
        // made.
        return fillCount > 0;
    }
}
