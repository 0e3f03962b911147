/*
 * Flat set of statistics fields for one ad request, filled through setters at the request, fill,
 * cache and bidding stages. makeCommonStatisticsAdBean seeds a bean with the module and position
 * fields of a position config. toJson walks the declared instance fields by reflection and uses
 * each field name as a key, so a new instance field appears in the report with no further code.
 * Only getAdRequestTake derives a value; every other accessor stores or returns a field as is.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 广告统计数据：请求、填充、缓存与竞价各阶段的字段，由 StatReporter 上报
 */
public class StatisticsAdBean {
    /**
     * Identify the ad position, the request session, and the worker's session (mSessionId).
     */
    private String adPosId;
    private String sessionId;
    private String mSessionId;
    private String vAdPosId;
    /**
     * Strategy id and type plus preload type describe how the request was configured.
     */
    private String stgId;
    private String stgType;
    private int preloadType;
    /**
     * Filled by makeCommonStatisticsAdBean from the position config.
     */
    private String adModule;
    private String adModuleName;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * Holds a hash code as given; nothing here computes it.
     */
    private int targetAdWorkerHashCode;
    private int fillCount;
    private int unitRequestNum;
    private String unitRequestType;
    /**
     * getAdRequestTake subtracts the start time from the finish time.
     */
    private long startRequestTime;
    private long finishRequestTime;
    /**
     * eCPM figures for the ad pool's cached placement and for the winning one.
     */
    private double adPoolCachePlacementEcpm;
    private double winAdPoolCachePlacementEcpm;
    /**
     * Describe the cached placement, while the current fields describe the placement requested
     * now. cachePlacementPriority is an int but currentPlacementPriority is a String, so the JSON
     * gets a number for one and a string for the other.
     */
    private String cachePlacementId;
    private String cacheSourceId;
    private double cachePlacementEcpm;
    private int cachePlacementPriority;
    private String currentPlacementId;
    private String currentSourceId;
    private double currentPlacementEcpm;
    private String currentPlacementPriority;
    /**
     * Stored as given by setCacheTake.
     */
    private long cacheTake;
    /**
     * The only boolean exposed with an is-getter.
     */
    private boolean openShare;
    private String placementId;
    private String sourceId;
    private String priority;
    /**
     * Request ids of the placement, kept as given.
     */
    private String csjRequestId;
    private String placementRequestId;
    /**
     * adEcpm and trueEcpm are separate values, and each becomes its own JSON key.
     */
    private double adEcpm;
    /** 真实 eCPM，由 setAdEcpmReveal 写入 */
    private double trueEcpm;
    /**
     * Config outcome fields: whether a local strategy was used, plus the result code and message.
     */
    private boolean useLocalStg;
    private int configResultCode;
    private String configResultMessage;
    /**
     * Copied from the stratify config by callers; defaults to 0.
     */
    private int stratifyBestWaiting;
    private String loadMode;
    /**
     * Held by reference. toJson writes it as a nested object under eventDataJsonObject.
     */
    private JSONObject eventDataJsonObject;

    /**
     * 用广告位配置的公共字段（模块、广告位名称与类型）生成统计对象
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean config) {
        // Fields the config does not supply keep their Java defaults (null, 0 or false), and
        // config must be non-null.
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.adModule = config.getModuleId();
        bean.adModuleName = config.getModuleName();
        bean.adPosName = config.getAdPosName();
        bean.adPositionType = config.getAdPositionType();
        bean.adPositionTypeName = config.getAdPositionTypeName();
        return bean;
    }

    /**
     * 全部字段转为上报用的 JSON（字段名即键名，空值不写）
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // getDeclaredFields covers this class's own fields only, in no guaranteed order. Key
            // order in the JSON is therefore not fixed.
            for (Field field : StatisticsAdBean.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Private fields can be read because the reflective call runs inside their own
                    // class. Putting a null value removes the key, so unset strings are left out,
                    // while numbers and booleans always appear. A NaN or infinite double, such as
                    // an eCPM of NaN, makes put throw a JSONException.
                    json.put(field.getName(), field.get(this));
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            // Wraps the checked failure so callers need not catch it.
            throw new IllegalStateException(e);
        }
        return json;
    }

    public long getAdRequestTake() {
        // If only the start is set, the result is negative: for example, start 5000 and finish 0
        // gives -5000. Both unset gives 0.
        return finishRequestTime - startRequestTime;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgType(String stgType) {
        this.stgType = stgType;
    }

    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setTargetAdWorkerHashCode(int targetAdWorkerHashCode) {
        this.targetAdWorkerHashCode = targetAdWorkerHashCode;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public void setWinAdPoolCachePlacementEcpm(double winAdPoolCachePlacementEcpm) {
        this.winAdPoolCachePlacementEcpm = winAdPoolCachePlacementEcpm;
    }

    public void setCachePlacementId(String cachePlacementId) {
        this.cachePlacementId = cachePlacementId;
    }

    public void setCacheSourceId(String cacheSourceId) {
        this.cacheSourceId = cacheSourceId;
    }

    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        this.cachePlacementEcpm = cachePlacementEcpm;
    }

    public void setCachePlacementPriority(int cachePlacementPriority) {
        this.cachePlacementPriority = cachePlacementPriority;
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }

    public void setCurrentSourceId(String currentSourceId) {
        this.currentSourceId = currentSourceId;
    }

    public void setCurrentPlacementEcpm(double currentPlacementEcpm) {
        this.currentPlacementEcpm = currentPlacementEcpm;
    }

    public void setCurrentPlacementPriority(String currentPlacementPriority) {
        this.currentPlacementPriority = currentPlacementPriority;
    }

    public void setCacheTake(long cacheTake) {
        this.cacheTake = cacheTake;
    }

    public boolean isOpenShare() {
        return openShare;
    }

    public void setOpenShare(boolean openShare) {
        this.openShare = openShare;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getCsjRequestId() {
        return csjRequestId;
    }

    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public double getTrueEcpm() {
        return trueEcpm;
    }

    /**
     * The setter name differs from the field, but the JSON key is trueEcpm, taken from the field
     * name.
     */
    public void setAdEcpmReveal(double trueEcpm) {
        this.trueEcpm = trueEcpm;
    }

    public void setUseLocalStg(boolean useLocalStg) {
        this.useLocalStg = useLocalStg;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
    }

    public void setStratifyBestWaiting(int stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    /**
     * Stored by reference, so later changes to the caller's object show up in toJson.
     */
    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
    }
}
