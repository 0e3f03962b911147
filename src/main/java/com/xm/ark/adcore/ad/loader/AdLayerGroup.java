/*
 * Loaders form a chain from firstLoader through getNextLoader, and the next layer is reached
 * through parentGroup. Each loader result re-runs finishIfProcessed, which acts once, when the
 * whole layer is done. After a hand-off to the next layer, selected stays null, so isLoadable,
 * pickNextLoader and showInActivity all fall through to the later layer's choice.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置中一层代码位组成的分层组：同时加载本层的代码位，全部有结果后选出最优的一个；
 * 本层全部失败时交给下一层（parentGroup），最后一层也失败时通知监听器
 */
public class AdLayerGroup extends AdStratifyGroup {

    /** 本层选出的加载器 */
    private AdLoader selected;
    /** 预加载类请求：选出的加载器放进工作者的缓存池，请求结束时并入全局池 */
    boolean preloadMode;

    public AdLayerGroup(AdLoadRequestBuilder builder) {
        super(builder);
        // 本层代码位并行加载、按 ecpm 竞价
        biddingEnabled = true;
    }

    @Override
    public boolean isLoadable() {
        AdLoader loader = pickNextLoader(true);
        // A picked loader that was already shown or destroyed makes the group not loadable.
        return loader != null && !loader.isHasTransferShow() && !loader.isDestroyed();
    }

    /**
     * 本层没有选出时到后面的层中找
     */
    @Override
    public AdLoader pickNextLoader(boolean doStart) {
        // If the parent is also an AdLayerGroup, the lookup keeps falling through; the result is
        // null while no layer has chosen a loader.
        if (selected == null && parentGroup != null) {
            return parentGroup.pickNextLoader(doStart);
        }
        return selected;
    }

    @Override
    protected void doStartLoading() {
        for (AdLoader loader : loaders()) {
            // Loaders that already succeeded are only marked processed; loaders that already
            // failed are neither restarted nor marked.
            if (!loader.mHasLoadResult) {
                worker.incrementFillCount(sessionId);
                loader.load(this);
            } else if (loader.loadSucceed) {
                loader.markParentHasProcess();
            }
        }
        // Needed when every loader already had a result, since then no callback will arrive to
        // finish the group.
        finishIfProcessed();
    }

    /** 本层一个加载器加载成功 */
    void onLoaderLoaded(AdLoader loader) {
        loader.markParentHasProcess();
        reportToWorker(loader);
        finishIfProcessed();
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        finishIfProcessed();
    }

    @Override
    protected void onLoadFailed(AdLoader loader) {
        finishIfProcessed();
    }

    /** 本层全部有结果后：选出最优的通知加载成功，或交给下一层，或通知失败 */
    private void finishIfProcessed() {
        if (stopped || cancelled || !isAllProcessed()) {
            return;
        }
        // Set before anything else, so later callbacks or a repeated call return early.
        stopped = true;
        AdLoader best = selectBestLoader(loaders());
        // Example: a layer 0 whose two loaders both fail starts layer 1, and this group keeps
        // selected null.
        if (best == null && parentGroup != null) {
            parentGroup.doStartLoading();
            return;
        }
        if (tryBidReplace(best)) {
            best = firstLoader;
        }
        selected = best;
        if (best != null && preloadMode) {
            recordLoad(sourceName, best);
        }
        // 本组为这次请求加载过代码位：请求在此结束
        if (worker.isRequestPending(sessionId)) {
            worker.reportStatistics(sessionId);
        }
        if (listener == null) {
            return;
        }
        if (best != null) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailed(lastLoader.error);
        }
    }

    @Override
    public void release() {
        cancelled = true;
        listener = null;
        for (AdLoader loader : loaders()) {
            loader.destroy();
        }
        if (parentGroup != null) {
            parentGroup.release();
        }
    }

    @Override
    public void showInActivity(Activity activity, int flags) {
        AdLoader loader = pickNextLoader(true);
        if (loader == null || loader.isHasTransferShow()) {
            notifyShowFailed(new ErrorInfo(ErrorInfo.SHOW_FAILED, "no loaded ad to show"));
            return;
        }
        loader.show(activity, listener);
    }

    private List<AdLoader> loaders() {
        List<AdLoader> list = new ArrayList<>();
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            list.add(loader);
        }
        return list;
    }
}
