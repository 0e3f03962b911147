/*
 * Keeps at most one AdWorker per virtual ad position id, so later requests for a position can
 * share the load of an earlier one. tryBind either attaches the caller to an earlier worker that
 * is still loading, or makes the caller the registered worker for that position. unregister and
 * isRegistered look workers up by value. All three entry points synchronize on the single
 * instance, so binding and replacing cannot interleave.
 */
package com.xm.ark.adcore.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 各虚拟广告位上登记的工作者：先登记的还在加载时，后来的工作者绑定到它：
 * 它加载成功时把广告交给绑定的工作者（setLoader），失败时绑定的工作者收到失败
 */
class WorkerRegistry {

    private static final WorkerRegistry INSTANCE = new WorkerRegistry();

    private final Map<String, AdWorker> workers = new HashMap<>();

    static WorkerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * @return 绑定到了先登记的工作者；否则登记 worker 并返回 false
     */
    synchronized boolean tryBind(String vAdPosId, AdWorker worker) {
        AdWorker first = workers.get(vAdPosId);
        if (first != null && first != worker && isLoading(first)) {
            first.addListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // Passes the loader the first worker settled on to the bound worker.
                    worker.setLoader(first.getCurrentLoader());
                }

                @Override
                public void onAdFailed(String msg) {
                    // Forwards the failure text to the bound worker's own listener. Showed and
                    // closed events are not forwarded.
                    worker.getListener().onAdFailed(msg);
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            // The bound worker is not put into the map, so isRegistered returns false for it.
            return true;
        }
        // Reached when nothing is registered for the id, when the registered worker is the caller
        // itself, or when it is no longer loading (destroyed, finished, or already holding a
        // loader). put overwrites any earlier entry for this id.
        workers.put(vAdPosId, worker);
        return false;
    }

    synchronized void unregister(AdWorker worker) {
        // Removes only the first entry whose value equals worker; entries for other ids stay.
        workers.values().remove(worker);
    }

    synchronized boolean isRegistered(AdWorker worker) {
        return workers.containsValue(worker);
    }

    /** 已建好分层组链，还没有选出广告也没有全部失败 */
    private static boolean isLoading(AdWorker worker) {
        return !worker.isDestroyed() && worker.getLoaderChain() != null
                && worker.getCurrentLoader() == null && !worker.isChainFinished();
    }
}
