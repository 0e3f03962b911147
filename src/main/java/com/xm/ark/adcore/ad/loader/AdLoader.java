/*
 * Loader for one placement. load asks AdNetwork for an ad and reports the result to the owning
 * AdLayerGroup, and show displays the filled ad and forwards show events to the given listener. It
 * also sits in a doubly linked list of siblings and carries a StatisticsAdBean that is filled at
 * construction and updated on each load. Its flags only move forward: the result, success, shown,
 * destroyed and pool flags are set and never cleared here.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.stubs.AdNetwork;

import java.util.UUID;

/**
 * 一个代码位的广告加载器：通过广告联盟加载和展示，并作为链表节点挂在所属的分层组中
 */
public class AdLoader {

    boolean loadSucceed;
    /**
     * Set by either load callback. AdLayerGroup and LoaderFactory read it to tell whether the
     * loader may still be started or reused.
     */
    boolean mHasLoadResult;
    boolean hasCallBackADLoadORADFailed;
    /** 加载失败的原因 */
    String error;

    /**
     * Package-visible so that LoaderFactory can build a fresh loader for the same placement.
     */
    final PositionConfigBean.PositionConfigItem item;
    private final AdWorker targetWorker;
    private final String sessionId;
    private final int positionType;
    private final AdSource source;
    private final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    private AdStratifyGroup parentGroup;
    private AdLoader preLoader;
    private AdLoader nextLoader;
    private int currentIndex;
    private boolean parentHasProcess;
    private boolean highEcpmPoolCache;
    private boolean adCodeSharePoolCache;
    private boolean hasTransferShow;
    private boolean destroyed;
    private String sourceSessionId;
    private long cacheTime;
    /**
     * Null until a load succeeds; before that, getAdInfo returns null and getEcpmByProperty
     * returns 0.
     */
    private AdNetwork.Ad ad;

    /**
     * @param targetWorker 为之加载的工作者
     * @param positionType 广告位类型
     */
    public AdLoader(AdWorker targetWorker, String sessionId, PositionConfigBean.PositionConfigItem item, int positionType) {
        this.targetWorker = targetWorker;
        this.sessionId = sessionId;
        this.item = item;
        this.positionType = positionType;
        source = new AdSource(item.getSource());
        statisticsAdBean.setSessionId(sessionId);
        statisticsAdBean.setAdPosId(targetWorker.getPositionId());
        statisticsAdBean.setPlacementId(item.getPlacementId());
        statisticsAdBean.setSourceId(item.getSource());
        statisticsAdBean.setPriority(String.valueOf(item.getPriorityS()));
    }

    /** 通过广告联盟加载，结果报给 group */
    void load(AdLayerGroup group) {
        // Each call gets a new random request id, so a reused loader's statistics point at its
        // latest attempt.
        sourceSessionId = UUID.randomUUID().toString();
        statisticsAdBean.setPlacementRequestId(sourceSessionId);
        AdNetwork.load(item.getSource(), item.getPlacementId(), item.getEcpm(), new AdNetwork.LoadCallback() {
            @Override
            public void onLoaded(AdNetwork.Ad loaded) {
                ad = loaded;
                cacheTime = System.currentTimeMillis();
                // The statistics take the ecpm the network reported, not the configured one.
                // Example: a config ecpm of 10.0 with a fill at 12.5 records 12.5, while getEcpm
                // still returns 10.0.
                statisticsAdBean.setAdEcpm(loaded.ecpm);
                statisticsAdBean.setAdEcpmReveal(loaded.ecpm);
                loadSucceed = true;
                // Both flags are set before the group is notified, so any check of this loader
                // during that call already sees it as finished.
                mHasLoadResult = true;
                group.onLoaderLoaded(AdLoader.this);
            }

            @Override
            public void onFailed(String message) {
                error = message;
                mHasLoadResult = true;
                group.reportLoadFailedOnUi(AdLoader.this);
            }
        });
    }

    /** 在 activity 中展示，展示、展示失败和关闭报给 listener */
    void show(Activity activity, IAdListener2 listener) {
        AdNetwork.show(activity, ad, new AdNetwork.ShowCallback() {
            @Override
            public void onShowed() {
                // Marked before the listener runs, so AdLayerGroup treats the loader as spent and
                // will not pick it for another show.
                hasTransferShow = true;
                // ShowLoaderManager is keyed by the position type rendered as a string.
                ShowLoaderManager.getInstance().onShow(String.valueOf(positionType), AdLoader.this);
                listener.onAdShowed();
            }

            @Override
            public void onShowFailed(String message) {
                listener.onAdShowFailed(new ErrorInfo(ErrorInfo.SHOW_FAILED, message));
            }

            @Override
            public void onClosed() {
                listener.onAdClosed();
            }
        });
    }

    /**
     * Returns the placement id, the same as getPlacementId; the worker's position id comes from
     * getSceneAdId.
     */
    public String getPositionId() {
        return item.getPlacementId();
    }

    public String getPlacementId() {
        return item.getPlacementId();
    }

    public double getEcpm() {
        return item.getEcpm();
    }

    public int getPriorityS() {
        return item.getPriorityS();
    }

    public int getWeightL() {
        return item.getWeightL();
    }

    public AdSource getSource() {
        return source;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** 本次向广告联盟请求的 id */
    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public String getSceneAdId() {
        return targetWorker.getPositionId();
    }

    /** 广告联盟填充的广告报出的 ecpm */
    public double getEcpmByProperty() {
        return ad != null ? ad.ecpm : 0;
    }

    /** 加载成功的时间 */
    public long getCacheTime() {
        return cacheTime;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public AdInfo getAdInfo() {
        return ad != null ? new AdInfo(ad.placementId, ad.source, ad.ecpm) : null;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    /**
     * True when the loader came from either the high-ecpm pool or the shared code pool.
     */
    public boolean isCache() {
        return highEcpmPoolCache || adCodeSharePoolCache;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isAdCodeSharePoolCache() {
        return adCodeSharePoolCache;
    }

    public void setAdCodeSharePoolCache() {
        adCodeSharePoolCache = true;
    }

    public AdStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentGroup;
    }

    void setParentAdLoaderStratifyGroup(AdStratifyGroup group) {
        parentGroup = group;
    }

    AdLoader getPreLoader() {
        return preLoader;
    }

    void setPreLoader(AdLoader loader) {
        preLoader = loader;
    }

    AdLoader getNextLoader() {
        return nextLoader;
    }

    void setNextLoader(AdLoader loader) {
        nextLoader = loader;
    }

    void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /** 从所属的组断开 */
    void disconnect() {
        // Only clears parentGroup; the previous and next links stay as they were.
        parentGroup = null;
    }

    boolean isParentHasProcess() {
        return parentHasProcess;
    }

    void markParentHasProcess() {
        parentHasProcess = true;
    }

    /**
     * Only sets the flag. AdLayerGroup.isLoadable and LoaderFactory.obtainLoader check it, and a
     * destroyed loader is never reused.
     */
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
