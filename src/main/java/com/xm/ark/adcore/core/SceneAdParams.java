/*
 * Plain mutable holder for the values an app supplies when it starts the SDK. Every setter stores
 * its argument and every getter returns it, with no validation or copying in this class. Fields
 * start at Java defaults (null, false, 0), except netMode, which starts at 1, and
 * maxAdCacheMinute, which starts at -1. SdkInitializer.init reads an instance directly, and
 * DebugChecker reads one through AdSdkCore.getSceneParams.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.base.log.LogConfigE;

import org.json.JSONObject;

import unnamed.ShumengInitListener;

/**
 * 应用初始化 SDK 时给的参数
 */
public class SceneAdParams {

    /** 提供应用自己的请求头 */
    public interface RequestHeaderHandler {
        /**
         * Implementations build and return the app's header fields; this class only stores the
         * handler and never calls it.
         */
        JSONObject getRequestHeader();
    }

    private String prdid;
    private String channel;
    private String userIdentify;
    private String shuMengAppKey;
    /**
     * Kept only so getShumengInitListener can return it; nothing in this class invokes the
     * listener.
     */
    private ShumengInitListener shumengInitListener;
    private String activityChannel;
    private boolean needInitOaid;
    private boolean needRequestIMEI;
    /**
     * Starts at 1 rather than 0, so an app that never calls setNetMode still gets 1 from
     * getNetMode.
     */
    private int netMode = 1;
    private String wxAppId;
    private RequestHeaderHandler requestHeaderHandler;
    private boolean debug;
    /**
     * Callback typed by AdSdkCore, stored as given and null unless the app sets one.
     */
    private AdSdkCore.Callback gotoLoginHandler;
    private boolean existsLoginModule;
    /** 广告缓存分钟数，小于 0 表示不设置 */
    private int maxAdCacheMinute = -1;
    private String csjGameAppId;
    private String shumeiAppId;
    /**
     * The setter keeps the caller's array, not a copy, so editing that array after setLogConfig
     * changes what getLogConfig returns. It stays null unless set.
     */
    private LogConfigE[] logConfig;
    private boolean enableInnerTrack;
    /**
     * Stored as given; no bit of it is interpreted in this class.
     */
    private int flags;
    /**
     * Any int is accepted unchecked, including negatives.
     */
    private int privacyCategory;

    public String getPrdid() { return prdid; }
    public void setPrdid(String v) { prdid = v; }
    public String getChannel() { return channel; }
    public void setChannel(String v) { channel = v; }
    public String getUserIdentify() { return userIdentify; }
    public void setUserIdentify(String v) { userIdentify = v; }
    public String getShuMengAppKey() { return shuMengAppKey; }
    public void setShuMengAppKey(String v) { shuMengAppKey = v; }
    public ShumengInitListener getShumengInitListener() { return shumengInitListener; }
    public void setShumengInitListener(ShumengInitListener v) { shumengInitListener = v; }
    public String getActivityChannel() { return activityChannel; }
    public void setActivityChannel(String v) { activityChannel = v; }
    public boolean isNeedInitOaid() { return needInitOaid; }
    public void setNeedInitOaid(boolean v) { needInitOaid = v; }
    public boolean isNeedRequestIMEI() { return needRequestIMEI; }
    public void setNeedRequestIMEI(boolean v) { needRequestIMEI = v; }
    public int getNetMode() { return netMode; }
    public void setNetMode(int v) { netMode = v; }
    public String getWxAppId() { return wxAppId; }
    public void setWxAppId(String v) { wxAppId = v; }
    public RequestHeaderHandler getRequestHeaderHandler() { return requestHeaderHandler; }
    public void setRequestHeaderHandler(RequestHeaderHandler v) { requestHeaderHandler = v; }
    public boolean isDebug() { return debug; }
    public void setDebug(boolean v) { debug = v; }
    public AdSdkCore.Callback getGotoLoginHandler() { return gotoLoginHandler; }
    public void setGotoLoginHandler(AdSdkCore.Callback v) { gotoLoginHandler = v; }
    public boolean isExistsLoginModule() { return existsLoginModule; }
    public void setExistsLoginModule(boolean v) { existsLoginModule = v; }
    public int getMaxAdCacheMinute() { return maxAdCacheMinute; }
    public void setMaxAdCacheMinute(int v) { maxAdCacheMinute = v; }
    public String getCsjGameAppId() { return csjGameAppId; }
    public void setCsjGameAppId(String v) { csjGameAppId = v; }
    public String getShumeiAppId() { return shumeiAppId; }
    public void setShumeiAppId(String v) { shumeiAppId = v; }
    public LogConfigE[] getLogConfig() { return logConfig; }
    public void setLogConfig(LogConfigE[] v) { logConfig = v; }
    public boolean isEnableInnerTrack() { return enableInnerTrack; }
    public void setEnableInnerTrack(boolean v) { enableInnerTrack = v; }
    public int getFlags() { return flags; }
    public void setFlags(int v) { flags = v; }
    public int getPrivacyCategory() { return privacyCategory; }
    public void setPrivacyCategory(int v) { privacyCategory = v; }
}
