package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdStateListener;
import com.xm.ark.adcore.ad.listener.PositionConfigCallback;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoadRequestBuilder;
import com.xm.ark.adcore.ad.loader.AdStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdWorkerTracker;
import com.xm.ark.adcore.ad.loader.LoaderChainBinder;
import com.xm.ark.adcore.ad.loader.LoaderNodeFactory;
import com.xm.ark.adcore.ad.loader.ShowLoaderManager;
import com.xm.ark.adcore.ad.loader.cache.AbstractLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.ConfigCache;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.config.LoaderConfig;
import com.xm.ark.adcore.ad.statistics.bean.AdRequestSession;
import com.xm.ark.adcore.ad.statistics.bean.PositionRequestState;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StatReporter;

public class AdWorker {

    @Deprecated
    public static final String LEGACY_TAG = com.obraren.step_obraren.StringDecoder.decode("");

    protected String cacheKey;


    private String logTag;

    private final AtomicBoolean requesting;
    private SceneAdRequest sceneRequest;
    private AdStateListener listener;
    private AdLoader pendingLoader;
    private boolean preloadAttached;
    private AdWorkerParams params;
    private Context context;
    private final String positionId;
    private final String adProductId;
    private String vAdPosId;
    private int adPositionType;
    private String adPositionTypeName;
    private AdStratifyGroup loaderChain;
    private long finishRequestTime;
    private ICacheOperate cacheOperate;
    private final Handler mainHandler;
    private boolean stopped;
    private long requestStartTime;


    private com.xm.ark.adcore.core.bean.CachedAdResult cachedResult;


    private StringBuilder debugLog;


    private boolean adClosed;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private final PlacementTracker tracker;
    private volatile boolean noFillFailed;
    private long highEcpmRequestTime;
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();

    private final AtomicBoolean destroyed = new AtomicBoolean();

    // bit set of the request mode flags
    private int requestFlags = 0;


    private final Map<String, PositionRequestState> positionStates = new ConcurrentHashMap<>();

    public AdWorker(Context context, @NonNull SceneAdRequest request) {
        this(context, request, null, null);
    }

    public static AdWorker cloneWorker(AdWorker original) {
        Context ctx = original.context;
        if (ctx == null) {
            ctx = AdSdkCore.getApplication();
        }
        AdWorkerParams params = original.params;
        if (params != null) {
            params.resetEventDataJsonObject();
        }
        AdWorker cloned = new AdWorker(ctx, original.sceneRequest, original.params);
        return cloned;
    }

    private void startLoadChain(String sessionId, PositionConfigBean positionConfig) {
        if (positionConfig.getAdConfig() == null) {
            return;
        }
        if (loaderChain != null) {
            if (AdSdkCore.isDebugMode()) {
                AdLoader current = getCurrentLoader();
                if (current != null && !current.isHasTransferShow()) {
                    if (!adClosed) {
                        com.obraren.step_obraren.StringDecoder.decode("");
                        com.obraren.step_obraren.StringDecoder.decode("");
                        ToastUtils.showShort(com.obraren.step_obraren.StringDecoder.decode(""));
                    }
                }
            }
            adClosed = false;
            loaderChain.release();
        }


        long expiredTimeMills = SystemClock.uptimeMillis() - requestStartTime;

        boolean preloadMode = isPreloadNormal() || isCacheRequest() || isPreloadRequest() || isHighEcpmRequest();

        LoaderNodeFactory.LoaderNodeParams nodeParams = new LoaderNodeFactory.LoaderNodeParams();
        nodeParams.sessionId = sessionId;
        nodeParams.preloadMode = preloadMode;
        nodeParams.context = context;
        nodeParams.worker = this;
        nodeParams.config = positionConfig;
        nodeParams.sceneRequest = sceneRequest;
        nodeParams.elapsed = expiredTimeMills;

        loaderChain = LoaderNodeFactory.create(nodeParams);
    }

    private void reportFillStatus(String sessionId) {
        AdStratifyGroup root = loaderChain;
        boolean isTracker = root instanceof AdWorkerTracker;
        boolean hasMultiGroup = false;
        boolean hasSingleGroup = false;
        AdStratifyGroup cursor = root;
        while (cursor != null) {
            if (cursor.getLoaderCount() >= 2) {
                if (!hasMultiGroup) {
                    hasMultiGroup = true;
                }
            } else {
                if (!hasSingleGroup) {
                    hasSingleGroup = true;
                }
            }
            if (hasSingleGroup && hasMultiGroup) {
                break;
            }
            cursor = cursor.getParentGroup();
        }
        String fillText;
        if (hasMultiGroup) {
            fillText = isTracker ? com.obraren.step_obraren.StringDecoder.decode("") : com.obraren.step_obraren.StringDecoder.decode("");
        } else {
            fillText = isTracker ? com.obraren.step_obraren.StringDecoder.decode("") : com.obraren.step_obraren.StringDecoder.decode("");
        }
        PositionRequestState state = getOrCreateState(sessionId);
        state.setFillStatus(fillText);
    }


    private AdLoader pickLoaderFromCache(PositionConfigBean positionConfigBean) {
        String positionKey = getPositionKey();
        String positionTypeText = getAdPositionTypeText();
        String positionTypeCode = getPositionTypeCode();
        AdLoader highEcpmResult = null;
        if (positionConfigBean.isEnableCacheHighEcpmAdPool()) {
            com.obraren.step_obraren.StringDecoder.decode("");
            highEcpmResult = AbstractLoaderCache.getHighEcpmCache().getLoader(positionTypeText);
            if (highEcpmResult != null) {
                String posIdMsg = com.obraren.step_obraren.StringDecoder.decode("") + highEcpmResult.getPositionId();
                String ecpmMsg = com.obraren.step_obraren.StringDecoder.decode("") + highEcpmResult.getEcpm();
            } else {
                com.obraren.step_obraren.StringDecoder.decode("");
                ShowLoaderManager.getInstance().clearPosition(positionTypeText);
            }
        } else {
            com.obraren.step_obraren.StringDecoder.decode("");
        }
        AdLoader shareLoader = AbstractLoaderCache.getAdCodeShareCache().getAdCodeLoader(positionTypeCode, getPositionId(), getVAdPosId());
        boolean shouldClearShareCache = AbstractLoaderCache.getAdCodeShareCache().hasLoaderForWorker(positionKey, positionTypeCode);
        if (shareLoader != null) {
            String posIdMsg = com.obraren.step_obraren.StringDecoder.decode("") + shareLoader.getPositionId();
            String ecpmMsg = com.obraren.step_obraren.StringDecoder.decode("") + shareLoader.getEcpm();
        } else {
            com.obraren.step_obraren.StringDecoder.decode("");
        }
        AdLoader commonLoader = null;
        if (positionConfigBean.isEnableCache()) {
            com.obraren.step_obraren.StringDecoder.decode("");
            commonLoader = AbstractLoaderCache.getCommonCache().getLoader(positionKey);
            if (commonLoader != null) {
                String posIdMsg = com.obraren.step_obraren.StringDecoder.decode("") + commonLoader.getPositionId();
                String ecpmMsg = com.obraren.step_obraren.StringDecoder.decode("") + commonLoader.getEcpm();
            } else {
                com.obraren.step_obraren.StringDecoder.decode("");
            }
        } else {
            com.obraren.step_obraren.StringDecoder.decode("");
        }
        AdLoader candidate = highEcpmResult;
        candidate = pickHigherEcpm(candidate, shareLoader);
        candidate = pickHigherEcpm(candidate, commonLoader);
        if (highEcpmResult == null) {
            if (commonLoader == null) {
                if (!shouldClearShareCache) {
                    candidate = null;
                }
            }
        }
        if (candidate != null) {
            if (highEcpmResult != null && candidate != highEcpmResult) {
                highEcpmResult.getStatisticsAdBean().setAdPoolCachePlacementEcpm(highEcpmResult.getEcpm());
                double winEcpm = candidate.getEcpm();
                highEcpmResult.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(winEcpm);
            }
            String winMsg = com.obraren.step_obraren.StringDecoder.decode("") + candidate.getPositionId();
            if (candidate == highEcpmResult) {
                cacheKey = positionTypeText;
                return AbstractLoaderCache.getHighEcpmCache().pollLoader(positionTypeText);
            }
            if (candidate.isAdCodeSharePoolCache()) {
                cacheKey = positionTypeCode;
                return AbstractLoaderCache.getAdCodeShareCache().fetchAdCodeLoader(positionTypeCode, getPositionId(), getVAdPosId());
            }
            cacheKey = positionKey;
            return AbstractLoaderCache.getCommonCache().pollLoader(positionKey);
        }
        return null;
    }

    private void showInternal(Activity activity, int sceneId) {
        if (isDestroyed()) {
            return;
        }
        AdStratifyGroup chain = loaderChain;
        if (chain != null) {
            tracker.recordShowStart(positionId, chain.getSessionId2());
            StatReporter.reportShowStart(positionId, loaderChain.getSessionId2());
            loaderChain.showInActivity(activity, sceneId);
        }
    }

    private void destroyLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.getParentAdLoaderStratifyGroup();
        loader.destroy();
    }

    private void resetRequestFlags() {
        requestFlags = 0;
    }

    private void postShowResultOnUi() {
        ThreadUtils.runInUIThread(() -> notifyResult());
    }

    private void startLoad() {
        if (!AdSdkCore.isInitialized()) {
            if (listener != null) {
                listener.onAdFailed(com.obraren.step_obraren.StringDecoder.decode(""));
            }
            return;
        }
        if (isDestroyed()) {
            com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }
        boolean loaderEnabled = LoaderConfig.getInstance().isEnabled();
        boolean needsRefresh = ConfigCache.needsRefresh();
        if (!loaderEnabled || needsRefresh) {
            if (!loaderEnabled) {
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
            } else {
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
            }
            if (!LoaderConfig.getInstance().isBlocked()) {
                LoaderConfig.getInstance().resetStrategy();
            } else {
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
            }
        }
        GlobalConfigBean globalConfig = ConfigCache.getGlobalConfig();
        List<String> blockedIds = globalConfig != null ? globalConfig.closePositionList : null;
        String errorMessage = com.obraren.step_obraren.StringDecoder.decode("") + GlobalConfigBean.listToString(blockedIds);
        boolean isBlocked = blockedIds != null && blockedIds.size() > 0 && blockedIds.contains(positionId);
        if (isBlocked) {
            com.obraren.step_obraren.StringDecoder.decode("");
            com.obraren.step_obraren.StringDecoder.decode("");
            if (listener != null) {
                listener.onAdFailed(com.obraren.step_obraren.StringDecoder.decode(""));
            }
            return;
        }
        tracker.clearPending();
        if (isHighEcpmRequest()) {
            CommonCachedExecutors.getInstance().execute(() -> postShowResultOnUi());
            return;
        }
        requestStartTime = SystemClock.uptimeMillis();
        PositionConfigBean positionConfig = ConfigCache.getPositionConfig(positionId);
        String sessionId = StatReporter.generateSessionId();
        if (isNormalRequest()) {
            StatisticsAdBean statBean = new StatisticsAdBean();
            statBean.setAdPosId(positionId);
            statBean.setSessionId(sessionId);
            StatReporter.reportRequestStart(statBean);
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                tracker.recordRequest(positionConfig, sessionId);
                cacheKey = getPositionKey();
                if (!TextUtils.isEmpty(this.vAdPosId)) {
                    boolean bindSuccess = WorkerRegistry.getInstance().tryBind(this.vAdPosId, this);
                    if (bindSuccess) {
                        String boundMsg = positionId + " " + this.vAdPosId + com.obraren.step_obraren.StringDecoder.decode("");
                        return;
                    }
                    String bindFailMsg = positionId + " " + this.vAdPosId + com.obraren.step_obraren.StringDecoder.decode("");
                }
            }
            boolean isLoading = requesting.compareAndSet(false, true);
            if (!isLoading) {
                com.obraren.step_obraren.StringDecoder.decode("");
                return;
            }
            if (!isChainFinished()) {
                AdLoader current = getCurrentLoader();
                if (current != null && !current.isHasTransferShow()) {
                    com.obraren.step_obraren.StringDecoder.decode("");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    return;
                }
            }
            //检查缓存，如果有缓存，优先使用缓存
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                AdLoader cacheLoader = pickLoaderFromCache(positionConfig);
                if (cacheLoader != null) {
                    attachCacheLoader(positionConfig, cacheLoader, sessionId);
                    AdController.getInstance(context).loadAd(adProductId, positionId, null);
                    return;
                }
            }
        }
        if (isAttachMode()) {
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                cacheKey = getPositionKey();
                if (pendingLoader != null) {
                    attachShareLoader(positionConfig, pendingLoader);
                    String attachedMsg = positionId + " " + vAdPosId + com.obraren.step_obraren.StringDecoder.decode("");
                }
                return;
            }
        }
        //判断是否有缓存，如果有缓存，使用缓存
        if (isPushCacheRequest()) {
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                String key = getPositionKey();
                AdLoader cachedLoader = AbstractLoaderCache.getCommonCache().getLoader(key);
                if (cachedLoader != null) {
                    String cachedMsg = positionId + " " + vAdPosId + com.obraren.step_obraren.StringDecoder.decode("");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    return;
                }
            }
        }
        String requestMsg = com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("");
        PositionRequestState state = getOrCreateState(sessionId);
        state.setRequestStart(SystemClock.uptimeMillis());
        AdController.getInstance(context).loadAd(adProductId, positionId, new WorkerLoadCallback(this, sessionId));
    }

    private void abortRequest() {
        mainHandler.removeCallbacksAndMessages(null);
        requesting.compareAndSet(true, false);
        stopped = true;
    }

    private void finishRequest() {
        requesting.compareAndSet(true, false);
        if (!stopped) {
            WorkerRegistry.getInstance().unregister(this);
        }
    }

    private AdLoader pickHigherEcpm(AdLoader a, AdLoader b) {
        if (b != null) {
            if (a != null && a.getEcpm() >= b.getEcpm()) {
                return a;
            }
            return b;
        }
        return a;
    }

    private void reportShowFailed(ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(() -> reportError(errorInfo));
    }

    private void releaseWorker() {
        String releaseMsg = this + com.obraren.step_obraren.StringDecoder.decode("");
        destroyed.set(true);
        if (listener != null) {
            listener.onAdReleased(null);
        }
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            boolean inRegistry = WorkerRegistry.getInstance().isRegistered(this);
            if (!inRegistry) {
                String skipMsg = this + com.obraren.step_obraren.StringDecoder.decode("");
            } else if (currentLoader.isHasTransferShow()) {
                String transferredMsg = this + com.obraren.step_obraren.StringDecoder.decode("") + currentLoader;
                destroyLoader(currentLoader);
            }
        }
        context = null;
        params = null;
    }

    private void attachShareLoader(PositionConfigBean config, AdLoader loader) {
        AdLoadRequestBuilder builder = new AdLoadRequestBuilder();
        builder.setWorker(this);
        builder.setPositionId(positionId);
        builder.setListener(listener);
        builder.setContext(context);
        builder.setParams(params);
        builder.setStgId(config.getStgId());
        builder.setAdPositionType(config.getAdPositionType());
        builder.setPriorityFlag(loader.getPriorityS() == 0 ? 0 : 1);
        builder.setSessionId(loader.getSessionId());
        loaderChain = LoaderChainBinder.bind(builder, loader);
        appendLog(com.obraren.step_obraren.StringDecoder.decode("") + loader.getSource().getSourceType());
        appendLog(com.obraren.step_obraren.StringDecoder.decode("") + loader.getPriorityS());
        appendLog(com.obraren.step_obraren.StringDecoder.decode("") + loader.getWeightL());
        appendLog(com.obraren.step_obraren.StringDecoder.decode(""));
        appendLog(com.obraren.step_obraren.StringDecoder.decode("") + loader.getPositionId());
        loaderChain.refreshGroup();
    }

    private void addRequestFlag(int flag) {
        requestFlags |= flag;
    }


    private void setPreloadType(StatisticsAdBean statistics, AdRequestSession session) {
        statistics.setMSessionId(session.getSessionId());
        if (isCacheRequest()) {
            statistics.setPreloadType(3);
        } else if (isHighEcpmRequest()) {
            statistics.setPreloadType(4);
        } else if (isPreloadNormal() || isPreloadRequest()) {
            if (isAutoRefresh()) {
                statistics.setPreloadType(1);
            } else if (isRetryFromCache()) {
                statistics.setPreloadType(2);
            } else {
                statistics.setPreloadType(0);
            }
        } else {
            statistics.setPreloadType(0);
        }
    }

    private void reportError(ErrorInfo errorInfo) {
        tracker.reportError(this, getCurrentLoader(), errorInfo);
    }

    private boolean hasRequestFlag(int flag) {
        return (requestFlags & flag) == flag;
    }

    private void attachCacheLoader(PositionConfigBean config, AdLoader loader, String sessionId) {
        AdLoadRequestBuilder builder = new AdLoadRequestBuilder();
        builder.setWorker(this);
        builder.setPositionId(positionId);
        builder.setListener(listener);
        builder.setContext(context);
        builder.setParams(params);
        builder.setStgId(config.getStgId());
        builder.setAdPositionType(config.getAdPositionType());
        builder.setSessionId(sessionId);
        builder.setPriorityFlag(loader.getPriorityS() == 0 ? 0 : 1);
        AdWorker target = loader.getTargetWorker();
        if (target != null) {
            target.preloadAttached = true;
            if (target.isCacheRequest() || target.isHighEcpmRequest()) {
                if (target.isHighEcpmRequest()) {
                    loader.getStatisticsAdBean().setAdModule(config.getModuleId());
                    loader.getStatisticsAdBean().setAdModuleName(config.getModuleName());
                    loader.getStatisticsAdBean().setAdPosName(config.getAdPosName());
                    loader.getStatisticsAdBean().setAdPositionType(config.getAdPositionType());
                    loader.getStatisticsAdBean().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else if (config.isLocalCacheConfig()) {
                loader.getStatisticsAdBean().setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
            } else {
                loader.getStatisticsAdBean().setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
            }
        }
        loaderChain = LoaderChainBinder.bind(builder, loader);
        preloadAttached = true;
        appendLog(com.obraren.step_obraren.StringDecoder.decode("") + loader.getSource().getSourceType());
        appendLog(com.obraren.step_obraren.StringDecoder.decode("") + loader.getPriorityS());
        appendLog(com.obraren.step_obraren.StringDecoder.decode("") + loader.getWeightL());
        appendLog(com.obraren.step_obraren.StringDecoder.decode(""));
        appendLog(com.obraren.step_obraren.StringDecoder.decode("") + loader.getPositionId());
        tracker.markCacheHit();
        loaderChain.refreshGroup();
    }

    private void notifyResult() {
        if (highEcpmItem != null) {
            String notifySessionId = StatReporter.generateSessionId();
            getOrCreateState(notifySessionId).setRequestStart(highEcpmRequestTime);
            if (highEcpmItem.isSuccess()) {
                new WorkerLoadCallback(this, notifySessionId).onPositionLoaded(highEcpmItem);
            } else {
                new WorkerLoadCallback(this, notifySessionId).onLoadError(-1, highEcpmItem.errorMsg);
            }
        } else if (listener != null) {
            listener.onAdFailed(com.obraren.step_obraren.StringDecoder.decode(""));
        }
    }

    PositionRequestState getOrCreateState(String sessionId) {
        PositionRequestState state;
        if (positionStates.containsKey(sessionId)) {
            state = positionStates.get(sessionId);
        } else {
            state = new PositionRequestState();
            state.setUnitRequestType(LoaderConfig.getInstance().getUnitRequestType(positionId));
            positionStates.put(sessionId, state);
        }
        return state;
    }

    public String appendLog(String line) {
        if (!AdSdkCore.isDebugMode()) {
            return com.obraren.step_obraren.StringDecoder.decode("");
        }
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }
        debugLog.append(line);
        debugLog.append("\n");
        return debugLog.toString();
    }

    public void setListener(IAdListener rawListener) {
        listener = new AdStateListener(rawListener, listeners) {
            @Override
            public void onAdFailed(String reason) {
                String failMsg = AdWorker.this.logTag + AdWorker.this + com.obraren.step_obraren.StringDecoder.decode("");
                AdWorker.this.abortRequest();
                if (com.obraren.step_obraren.StringDecoder.decode("").equals(reason)) {
                    AdWorker.this.noFillFailed = true;
                }
                super.onAdFailed(reason);
            }

            @Override
            public void onAdClosed() {
                AdWorker.this.adClosed = true;
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                String loadedMsg = AdWorker.this.logTag + AdWorker.this + com.obraren.step_obraren.StringDecoder.decode("");
                AdWorker.this.abortRequest();
                super.onAdLoaded();
                if (AdWorker.this.isDestroyed()) {
                    AdLoader current = AdWorker.this.getCurrentLoader();
                    if (current == null || current.isHasTransferShow() || current.isCache()) {
                        return;
                    }
                    if (current.getPriorityS() != 0) {
                        if (AdWorker.this.isHighEcpmRequest()) {
                            AbstractLoaderCache.getHighEcpmCache().putLoader(AdWorker.this.cacheKey, current);
                        } else {
                            AbstractLoaderCache.getCommonCache().putLoader(AdWorker.this.cacheKey, current);
                        }
                    }
                }
            }

            @Override
            public void onAdShowed() {
                ThreadUtils.runInUIThread(() -> reportShownOnUi());
                super.onAdShowed();
            }

            private void reportShownOnUi() {
                AdWorker.this.tracker.reportShown(AdWorker.this, AdWorker.this.getCurrentLoader());
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                AdWorker.this.reportShowFailed(errorInfo);
                super.onAdShowFailed(errorInfo);
            }
        };
    }

    @Keep
    public boolean isReady() {
        return loaderChain != null && loaderChain.isLoadable();
    }

    @Keep
    public void loadPushCacheSafe() {
        resetRequestFlags();
        addRequestFlag(2);
        addRequestFlag(128);
        startLoad();
    }

    public boolean isPushCacheRequest() {
        return hasRequestFlag(128);
    }

    public boolean isCacheLoad() {
        return hasRequestFlag(4);
    }

    public IAdListener2 getListener() {
        return listener;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public boolean isPreloadRequest() {
        return hasRequestFlag(32);
    }

    public void setLoader(AdLoader loader) {
        resetRequestFlags();
        addRequestFlag(8);
        pendingLoader = loader;
        startLoad();
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void markLoadInProgress() {
        addRequestFlag(16);
    }

    public boolean isChainFinished() {
        AdStratifyGroup cursor = loaderChain;
        if (cursor == null) {
            return true;
        }
        while (cursor != null) {
            if (!cursor.allLoadersFinished()) {
                return false;
            }
            cursor = cursor.getParentGroup();
        }
        return true;
    }

    public void releaseAsync() {
        ThreadUtils.runInUIThread(() -> releaseWorker(), false);
    }

    public void requestPreloadAll() {
        resetRequestFlags();
        addRequestFlag(256);
        addRequestFlag(32);
        startLoad();
    }

    public void putCacheLoader(String key, AdLoader loader) {
        ICacheOperate operate = getCacheOperate();
        operate.addLoader(key, loader);
    }

    public int getFillCount(String sessionId) {
        return getOrCreateState(sessionId).getFillCount();
    }

    public boolean isNormalRequest() {
        return hasRequestFlag(1);
    }

    public void incrementRetryCount(String sessionId) {
        PositionRequestState state = getOrCreateState(sessionId);
        state.setRetryCount(state.getRetryCount() + 1);
    }

    public String getAdPositionTypeText() {
        return String.valueOf(adPositionType);
    }

    public synchronized void reportStatistics(String sessionId) {
        PositionRequestState state = getOrCreateState(sessionId);
        boolean isFinished = state.isFinished();
        int displayRetry = state.getRetryCount();
        int unitRequestNum = state.getFillCount();
        String unitRequestType = state.getUnitRequestType();
        StatisticsAdBean stats = state.getStatisticsBean();
        stats.setMSessionId(tracker.getSessionId());
        if (!isFinished) {
            AdLoader current = getCurrentLoader();
            long startTime = stats.getStartRequestTime();
            long endTime = SystemClock.uptimeMillis();

            if (current == null) {
                setPreloadType(stats, getStatisticsSession());
                if (isCacheRequest()) {
                    stats.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                } else if (isHighEcpmRequest()) {
                    stats.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                }
                stats.setTargetAdWorkerHashCode(hashCode());
                stats.setFillCount(0);
                stats.setUnitRequestNum(unitRequestNum);
                stats.setUnitRequestType(unitRequestType);
                stats.setFinishRequestTime(SystemClock.uptimeMillis());
                StatReporter.reportRequestEnd(stats, startTime, endTime, stats.getAdRequestTake());
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                String completedMsg = com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("") + stats.getAdRequestTake();
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                tracker.recordElapsed(stats.getAdRequestTake());
                state.setFinished(true);
                if (state.isPendingRetry()) {
                    state.setPendingRetry(false);
                    tracker.stashGroup(loaderChain);
                }
            } else {

                String debugMsg = com.obraren.step_obraren.StringDecoder.decode("") + positionId;
                String loadingMsg = com.obraren.step_obraren.StringDecoder.decode("") + current.getPositionId() + com.obraren.step_obraren.StringDecoder.decode("") + current.getSceneAdId() + com.obraren.step_obraren.StringDecoder.decode("") + current.getEcpmByProperty();
                if (current.isAdCodeSharePoolCache() && !current.getSessionId().equals(sessionId)) {
                    com.obraren.step_obraren.StringDecoder.decode("");
                    String eventName = com.obraren.step_obraren.StringDecoder.decode("") + positionId;
                    com.obraren.step_obraren.StringDecoder.decode("");
                } else {
                    stats = current.getStatisticsAdBean();
                }
                setPreloadType(stats, getStatisticsSession());
                if (isCacheRequest()) {
                    stats.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                    stats.setCachePlacementId(cachedResult.getPlacementId());
                    stats.setCacheSourceId(cachedResult.getSourceId());
                    stats.setCachePlacementEcpm(cachedResult.getEcpm());
                    stats.setCachePlacementPriority(cachedResult.getPriority());
                    stats.setCurrentPlacementId(current.getPositionId());
                    stats.setCurrentSourceId(current.getSource().getSourceType());
                    stats.setCurrentPlacementEcpm(current.getEcpm());
                    stats.setCurrentPlacementPriority(current.getStatisticsAdBean().getPriority());
                    stats.setCacheTake(current.getCacheTime() - cachedResult.getCacheTime());
                } else  {
                    if (isHighEcpmRequest()) {
                        stats.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                    }
                }
                if (current.getTargetWorker() != null) {
                    stats.setTargetAdWorkerHashCode(current.getTargetWorker().hashCode());
                }
                stats.setFillCount(displayRetry);
                stats.setUnitRequestNum(unitRequestNum);
                stats.setUnitRequestType(unitRequestType);
                stats.setOpenShare(current.getStatisticsAdBean().isOpenShare());
                long requestTime = state.getRequestStart();
                long elapsed = endTime - requestTime;
                if (elapsed <= 0) {
                    elapsed = SystemClock.uptimeMillis() - requestTime;
                }
                tracker.recordElapsed(elapsed);
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                String fillMsg = com.obraren.step_obraren.StringDecoder.decode("") + stats.getPlacementId() + com.obraren.step_obraren.StringDecoder.decode("") + elapsed;
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                StatReporter.reportRequestEnd(stats, requestTime, endTime, elapsed);
                state.setFinished(true);
                if (state.isPendingRetry()) {
                    state.setPendingRetry(false);
                    tracker.stashGroup(loaderChain);
                }
                StatisticsAdBean loaderStats = current.getStatisticsAdBean();
                BidRecordManager.getInstance().recordBidResult(true, loaderStats.getSessionId(), current.getSourceSessionId(), loaderStats.getAdPosId(), current.getPositionId(), current.getPositionType(), loaderStats.getTrueEcpm(), loaderStats.getSourceId(), false, System.currentTimeMillis());
            }
        } else {
            String conflictMsg = com.obraren.step_obraren.StringDecoder.decode("") + positionId;
            com.obraren.step_obraren.StringDecoder.decode("");
        }
        saveCache(cacheKey);
    }

    public void setCachedResult(com.xm.ark.adcore.core.bean.CachedAdResult cachedResult) {
        resetRequestFlags();
        addRequestFlag(4);
        this.cachedResult = cachedResult;
        startLoad();
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public boolean isPreloadNormal() {
        return hasRequestFlag(2);
    }

    public void cancelLoad() {
        String cancelMsg = this + com.obraren.step_obraren.StringDecoder.decode("");
        resetRequestFlags();
        addRequestFlag(1);
        startLoad();
    }

    public void retryLoad() {
        resetRequestFlags();
        addRequestFlag(2);
        startLoad();
    }

    public boolean isHighEcpmRequest() {
        return hasRequestFlag(64);
    }

    public boolean isStateFlagSet(String sessionId) {
        return getOrCreateState(sessionId).isFinished();
    }

    public String getUnitRequestType(String sessionId) {
        return getOrCreateState(sessionId).getUnitRequestType();
    }

    public void incrementFillCount(String sessionId) {
        PositionRequestState state = getOrCreateState(sessionId);
        state.setFillCount(state.getFillCount() + 1);
    }

    public void loadWithRetry() {
        resetRequestFlags();
        addRequestFlag(512);
        addRequestFlag(2);
        startLoad();
    }

    public AdRequestSession getStatisticsSession() {
        return tracker.getSession();
    }

    public Double getCachedEcpm() {
        if (cachedResult == null) {
            return null;
        }
        return cachedResult.getEcpm();
    }

    public void saveCache(String key) {
        ICacheOperate operate = getCacheOperate();
        if (isHighEcpmRequest()) {
            AbstractLoaderCache.getHighEcpmCache().updatePool(key, operate);
        } else {
            AbstractLoaderCache.getCommonCache().updatePool(key, operate);
        }
    }

    public void loadOnlyPreload() {
        resetRequestFlags();
        addRequestFlag(32);
        startLoad();
    }

    public String getRequestFlagsBinary() {
        return Integer.toBinaryString(requestFlags);
    }

    public AdStratifyGroup getLoaderChain() {
        return loaderChain;
    }

    public void requestHighEcpm(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long requestTime, long finishTime) {
        resetRequestFlags();
        addRequestFlag(64);
        highEcpmItem = item;
        highEcpmRequestTime = requestTime;
        finishRequestTime = finishTime;
        startLoad();
    }

    public boolean isLoaderInChain(AdLoader loader) {
        if (loaderChain != null) {
            return loaderChain.isBestLoader(loader);
        }
        return false;
    }

    public Double getBidLimitEcpm() {
        if (highEcpmItem == null) {
            return null;
        }
        return highEcpmItem.bidLimitEcpm;
    }

    public AdLoader getLoaderFromPool(String pool, String sessionId, int index) {
        ICacheOperate operate = getCacheOperate();
        return operate.getLoaderByPosition(pool, sessionId, index);
    }

    public String getDebugLog() {
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }
        return debugLog.toString();
    }

    public void show(Activity activity, int sceneId, AdWorkerParams params) {
        if (params != null) {
            this.params = params;
        }
        ThreadUtils.runInUIThread(() -> showInternal(activity, sceneId));
    }

    public boolean isRequestPending(String sessionId) {
        return getOrCreateState(sessionId).hasLoader();
    }

    public boolean isPreloaded() {
        return preloadAttached;
    }

    public ICacheOperate getCacheOperate() {
        if (cacheOperate != null) {
            return cacheOperate;
        }
        if (isHighEcpmRequest()){
            cacheOperate = AbstractLoaderCache.getHighEcpmOperate(cacheKey);
        } else {
            cacheOperate = AbstractLoaderCache.getCommonOperate(cacheKey);
        }
        return cacheOperate;
    }

    public void copyLoaderStatistics(String sessionId, AdLoader loader) {
        PositionRequestState state = getOrCreateState(sessionId);
        StatisticsAdBean source = loader.getStatisticsAdBean();
        StatisticsAdBean target = state.getStatisticsBean();
        if (target != null) {
            target.setCsjRequestId(source.getCsjRequestId());
            target.setPlacementRequestId(source.getPlacementRequestId());
            target.setSourceId(source.getSourceId());
            target.setPlacementId(source.getPlacementId());
            target.setAdEcpm(source.getAdEcpm());
            target.setAdEcpmReveal(source.getTrueEcpm());
            target.setOpenShare(source.isOpenShare());
        }
    }

    public void show(Activity activity) {
        show(activity, -1, null);
    }



    public boolean isAttachMode() {
        return hasRequestFlag(8);
    }

    public void setLogTag(String tag) {
        logTag = tag;
    }

    public void retryAfterShow() {
        resetRequestFlags();
        addRequestFlag(256);
        addRequestFlag(2);
        startLoad();
    }

    public boolean isRetryFromCache() {
        return hasRequestFlag(512);
    }

    public boolean isLoadFailed() {
        return hasRequestFlag(16);
    }

    public String getPositionTypeCode() {
        return String.valueOf(adPositionType);
    }

    public String getPositionId() {
        return positionId;
    }

    public boolean isAutoRefresh() {
        return hasRequestFlag(256);
    }

    public void loadAfterClose() {
        resetRequestFlags();
        addRequestFlag(512);
        addRequestFlag(32);
        startLoad();
    }

    void addListener(IAdListener listener) {
        listeners.add(listener);
    }

    public int countChainLength() {
        int count = 0;
        AdStratifyGroup cursor = loaderChain;
        if (cursor instanceof AdWorkerTracker) {
            cursor = ((AdWorkerTracker) cursor).getWrappedGroup();
        }
        while (cursor != null) {
            count++;
            cursor = cursor.getParentGroup();
        }
        return count;
    }

    public String getLogTag() {
        return logTag;
    }

    public com.xm.ark.adcore.ad.data.AdInfo getAdInfo() {
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            return loader.getAdInfo();
        }
        return null;
    }

    public void notifyClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            destroyLoader(loader);
        }
    }

    public AdLoader findLoader(boolean checkHighEcpm) {
        String key = getPositionKey();
        String posTypeText = getAdPositionTypeText();
        String posTypeCode = getPositionTypeCode();
        AdLoader highEcpm = null;
        if (checkHighEcpm) {
            highEcpm = AbstractLoaderCache.getHighEcpmCache().getLoader(posTypeText);
        }
        AdLoader shareCache = AbstractLoaderCache.getAdCodeShareCache().getAdCodeLoader(posTypeCode, getPositionId(), getVAdPosId());
        AdLoader commonCache = AbstractLoaderCache.getCommonCache().getLoader(key);
        AdLoader best = highEcpm;
        if (best == null || (shareCache != null && shareCache.getEcpm() > best.getEcpm())) {
            best = shareCache;
        }
        if (commonCache != null && (best == null || commonCache.getEcpm() > best.getEcpm())) {
            best = commonCache;
        }
        return best;
    }

    public String getPositionKey() {
        String key = vAdPosId;
        if (TextUtils.isEmpty(key)) {
            return positionId;
        }
        return key;
    }

    public boolean isCacheRequest() {
        return hasRequestFlag(4);
    }

    public void show(Activity activity, int sceneId) {
        show(activity, sceneId, null);
    }

    public long getRequestTime(String sessionId) {
        return tracker.getRequestTime(sessionId);
    }

    public AdLoader getCurrentLoader() {
        if (loaderChain != null) {
            return loaderChain.takeNextLoader();
        }
        return null;
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    @Keep
    public void trackMGet() {
        tracker.trackGet(getCurrentLoader());
        boolean requesting = this.requesting.get();
        if (requesting) {
            ErrorInfo errorInfo = new ErrorInfo(500, com.obraren.step_obraren.StringDecoder.decode(""));
            reportShowFailed(errorInfo);
        }
    }

    @Keep
    public void trackMPrepare() {
        PlacementTracker placementTracker = tracker;
        AdWorkerParams currentParams = params;
        String scene = currentParams != null ? currentParams.getAdScene() : null;
        placementTracker.setScene(scene);
    }


    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        boolean isProductInConfig = LoaderConfig.getInstance().isProductSupported(request.getAdProductId());
        if (isProductInConfig) {
            adProductId = request.getAdProductId();
            positionId = LoaderConfig.getInstance().resolvePositionId(adProductId);
        } else {
            adProductId = null;
            positionId = request.getAdProductId();
        }
        this.params = params;
        setListener(listener);
        sceneRequest = request;
        logTag = com.obraren.step_obraren.StringDecoder.decode("") + positionId;
        requesting = new AtomicBoolean(false);
        tracker = new PlacementTracker(positionId);
        noFillFailed = false;
    }

    private static class WorkerLoadCallback implements PositionConfigCallback {

        private final String sessionId;
        private final AdWorker worker;

        public WorkerLoadCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        @Override
        public void onPositionLoaded(PositionConfigBean positionConfig) {
            if (worker == null || worker.isDestroyed()) {
                return;
            }
            worker.vAdPosId = positionConfig.getVAdPosId();
            worker.adPositionType = positionConfig.getAdPositionType();
            worker.adPositionTypeName = positionConfig.getAdPositionTypeName();
            worker.tracker.recordRequest(positionConfig, sessionId);
            if (worker.isHighEcpmRequest()) {
                worker.cacheKey = String.valueOf(positionConfig.getAdPositionType());
            } else {
                worker.cacheKey = worker.getPositionKey();
            }

            if (worker.isNormalRequest()) {
                if (!TextUtils.isEmpty(worker.vAdPosId)) {
                    boolean bindSuccess = WorkerRegistry.getInstance().tryBind(worker.vAdPosId, worker);
                    if (bindSuccess) {
                        String boundMsg = worker.logTag + com.obraren.step_obraren.StringDecoder.decode("") + worker.positionId + com.obraren.step_obraren.StringDecoder.decode("") + worker.vAdPosId + com.obraren.step_obraren.StringDecoder.decode("");
                        return;
                    }
                    String bindFailMsg = worker.logTag + com.obraren.step_obraren.StringDecoder.decode("") + worker.positionId + com.obraren.step_obraren.StringDecoder.decode("") + worker.vAdPosId + com.obraren.step_obraren.StringDecoder.decode("");
                }
                AdLoader cachedLoader = worker.pickLoaderFromCache(positionConfig);
                if (cachedLoader != null) {
                    worker.attachCacheLoader(positionConfig, cachedLoader, sessionId);
                    return;
                }
            }

            if (worker.isAttachMode() && worker.pendingLoader != null) {
                worker.attachShareLoader(positionConfig, worker.pendingLoader);
                String attachedMsg = worker.logTag + worker.positionId + " " + worker.vAdPosId + com.obraren.step_obraren.StringDecoder.decode("");
                return;
            }

            if (worker.isPushCacheRequest() && AbstractLoaderCache.getCommonCache().getLoader(worker.cacheKey) != null) {
                String cachedMsg = worker.logTag + worker.positionId + " " + worker.vAdPosId + com.obraren.step_obraren.StringDecoder.decode("");
                if (worker.listener != null) {
                    worker.listener.onAdLoaded();
                }
                return;
            }

            int stratifyBestWaiting = LoaderConfig.getInstance().getStratifyConfig(positionConfig.getAdPositionType()).stratifyBestWaiting;
            PositionRequestState state = worker.getOrCreateState(sessionId);
            long requestStart = state.getRequestStart();

            if (positionConfig.isEmpty() && !TextUtils.isEmpty(positionConfig.getStgId())) {
                StatisticsAdBean statBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
                statBean.setTargetAdWorkerHashCode(worker.hashCode());
                StatReporter.fillConfigInfo(statBean, positionConfig);
                statBean.setSessionId(sessionId);
                statBean.setAdPosId(worker.positionId);
                statBean.setStartRequestTime(SystemClock.uptimeMillis());
                if (worker.isCacheRequest()) {
                    statBean.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                } else if (worker.isHighEcpmRequest()) {
                    statBean.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                } else {
                    if (positionConfig.isCache()) {
                        statBean.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                    } else {
                        statBean.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                    }
                }
                statBean.setUseLocalStg(positionConfig.isCache());
                if (worker.isHighEcpmRequest()) {
                    statBean.setFinishRequestTime(worker.finishRequestTime);
                } else {
                    statBean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                statBean.setConfigResultCode(0);
                statBean.setStratifyBestWaiting(stratifyBestWaiting);
                statBean.setLoadMode(worker.getRequestFlagsBinary());
                if (worker.params != null) {
                    statBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
                }
                StatReporter.reportRequestResult(statBean);

                String noFillMsg = worker.logTag + worker.positionId + " " + worker.vAdPosId + com.obraren.step_obraren.StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> failWithPositionName(positionConfig));
                return;
            }

            long requestTime = SystemClock.uptimeMillis();
            state.setRequestStart(requestTime);
            StatisticsAdBean startStat = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
            startStat.setSessionId(sessionId);
            startStat.setAdPosId(worker.positionId);
            startStat.setStartRequestTime(requestTime);
            if (worker.isCacheRequest()) {
                startStat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
            } else if (worker.isHighEcpmRequest()) {
                startStat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
            } else {
                if (positionConfig.isCache()) {
                    startStat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                } else {
                    startStat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                }
            }
            startStat.setStratifyBestWaiting(stratifyBestWaiting);
            startStat.setUseLocalStg(positionConfig.isCache());
            ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = positionConfig.getAdConfig();
            if (adConfigs != null && adConfigs.size() > 0) {
                startStat.setPriority(String.valueOf(adConfigs.get(adConfigs.size() - 1).getPriorityS()));
            }
            startStat.setLoadMode(worker.getRequestFlagsBinary());
            if (worker.params != null) {
                startStat.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            StatReporter.fillConfigInfo(startStat, positionConfig);
            state.setStatisticsBean(startStat);

            StatisticsAdBean resultStat = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
            StatReporter.fillConfigInfo(resultStat, positionConfig);
            resultStat.setSessionId(sessionId);
            resultStat.setTargetAdWorkerHashCode(worker.hashCode());
            resultStat.setAdPosId(worker.positionId);
            resultStat.setStartRequestTime(requestStart);
            if (worker.isCacheRequest()) {
                resultStat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
            } else if (worker.isHighEcpmRequest()) {
                resultStat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
            } else {
                if (positionConfig.isCache()) {
                    resultStat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                } else {
                    resultStat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
                }
            }
            resultStat.setUseLocalStg(positionConfig.isCache());
            if (worker.isHighEcpmRequest()) {
                resultStat.setFinishRequestTime(worker.finishRequestTime);
            } else {
                resultStat.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            resultStat.setConfigResultCode(0);
            resultStat.setStratifyBestWaiting(stratifyBestWaiting);
            resultStat.setLoadMode(worker.getRequestFlagsBinary());
            if (worker.params != null) {
                resultStat.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            StatReporter.reportRequestResult(resultStat);

            worker.appendLog(com.obraren.step_obraren.StringDecoder.decode("") + worker.adProductId);
            worker.appendLog(com.obraren.step_obraren.StringDecoder.decode("") + worker.positionId);
            worker.appendLog(com.obraren.step_obraren.StringDecoder.decode("") + positionConfig.getCpAdPosId());
            worker.appendLog(com.obraren.step_obraren.StringDecoder.decode("") + positionConfig.getVAdPosId());
            worker.appendLog(com.obraren.step_obraren.StringDecoder.decode("") + positionConfig.getAdPosName());
            worker.appendLog(com.obraren.step_obraren.StringDecoder.decode("") + positionConfig.getStgId());
            String loadStartMsg = worker.logTag + com.obraren.step_obraren.StringDecoder.decode("") + worker.adProductId + com.obraren.step_obraren.StringDecoder.decode("") + worker.positionId + com.obraren.step_obraren.StringDecoder.decode("");
            String startChainMsg = worker.logTag + com.obraren.step_obraren.StringDecoder.decode("") + worker.adProductId + com.obraren.step_obraren.StringDecoder.decode("") + worker.positionId + com.obraren.step_obraren.StringDecoder.decode("") + positionConfig.getVAdPosId();
            worker.startLoadChain(sessionId, positionConfig);
            if (worker.loaderChain == null) {
                String chainFailMsg = worker.logTag + com.obraren.step_obraren.StringDecoder.decode("") + worker.adProductId + com.obraren.step_obraren.StringDecoder.decode("") + worker.positionId + com.obraren.step_obraren.StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> failWithWorkerName());
                return;
            }
            worker.reportFillStatus(sessionId);
            String processMsg = worker.logTag + com.obraren.step_obraren.StringDecoder.decode("") + worker.positionId;
            worker.stopped = false;
            worker.loaderChain.refreshGroup();
            int chainLength = worker.countChainLength();
            worker.mainHandler.removeCallbacksAndMessages(null);
            worker.mainHandler.postDelayed(() -> worker.finishRequest(), worker.loaderChain.getStartTime() * chainLength);
        }

        @Override
        public void onLoadError(int errorCode, String errorMsg) {
            AdWorker target = worker;
            if (target == null || target.isDestroyed()) {
                return;
            }
            PositionRequestState state = target.getOrCreateState(sessionId);
            long startTime = state.getRequestStart();
            if (errorCode == -2) {
                com.obraren.step_obraren.StringDecoder.decode("");
                String debugMsg = com.obraren.step_obraren.StringDecoder.decode("") + target.positionId + com.obraren.step_obraren.StringDecoder.decode("") + errorCode + " " + errorMsg + com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
            } else {
                String errLog = target.positionId + com.obraren.step_obraren.StringDecoder.decode("") + errorCode + " " + errorMsg;
            }
            long elapsed = SystemClock.uptimeMillis() - startTime;
            String elapsedMsg = com.obraren.step_obraren.StringDecoder.decode("") + worker.positionId + com.obraren.step_obraren.StringDecoder.decode("") + elapsed;
            StatisticsAdBean stat = new StatisticsAdBean();
            stat.setTargetAdWorkerHashCode(target.hashCode());
            stat.setSessionId(sessionId);
            stat.setAdPosId(worker.positionId);
            stat.setStartRequestTime(startTime);
            if (worker.isHighEcpmRequest()) {
                stat.setFinishRequestTime(worker.finishRequestTime);
            } else {
                stat.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            if (worker.isCacheRequest()) {
                stat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
            } else if (worker.isHighEcpmRequest()) {
                stat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
            } else {
                stat.setStgType(com.obraren.step_obraren.StringDecoder.decode(""));
            }
            stat.setConfigResultCode(errorCode);
            stat.setConfigResultMessage(errorMsg);
            stat.setLoadMode(worker.getRequestFlagsBinary());
            if (worker.params != null) {
                stat.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            StatReporter.reportRequestResult(stat);
            StatisticsRecorder.getInstance(worker.context).reportError(3, worker.positionId, "", "", errorMsg);
            ThreadUtils.runInUIThread(() -> failWithMessage(errorMsg));
        }

        private void failWithPositionName(PositionConfigBean config) {
            worker.appendLog(config.getAdPosName());
            if (worker.listener != null) {
                worker.listener.onAdFailed(config.getAdPosName() + com.obraren.step_obraren.StringDecoder.decode(""));
            }
        }

        private void failWithWorkerName() {
            if (worker.isCacheRequest()) {
                String reportMsg = worker.logTag + com.obraren.step_obraren.StringDecoder.decode("");
                worker.reportStatistics(sessionId);
            }
            if (worker.listener != null) {
                worker.listener.onAdFailed(com.obraren.step_obraren.StringDecoder.decode("") + worker.adProductId + com.obraren.step_obraren.StringDecoder.decode("") + worker.positionId + com.obraren.step_obraren.StringDecoder.decode(""));
            }
        }

        private void failWithMessage(String message) {
            worker.appendLog(message);
            if (worker.listener != null) {
                worker.listener.onAdFailed(message);
            }
        }
    }

}
