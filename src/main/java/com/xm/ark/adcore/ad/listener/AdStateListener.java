/*
 * Every callback goes to the raw listener first and then to the list entries in iteration order.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.List;
import java.util.function.Consumer;

/**
 * 把每个广告回调转给应用的监听器和附加的监听器；只有 IAdListener2 收到展示失败和释放
 */
public class AdStateListener implements IAdListener2 {

    private final IAdListener rawListener;
    /**
     * Stored as given, not copied, so entries added to the caller's list later also receive
     * callbacks. It must not be null, because each iterates it.
     */
    private final List<IAdListener> listeners;

    public AdStateListener(IAdListener rawListener, List<IAdListener> listeners) {
        this.rawListener = rawListener;
        this.listeners = listeners;
    }

    /**
     * A null rawListener is skipped; an object present both as rawListener and in the list is
     * called twice.
     */
    private void each(Consumer<IAdListener> call) {
        if (rawListener != null) {
            call.accept(rawListener);
        }
        for (IAdListener listener : listeners) {
            call.accept(listener);
        }
    }

    /**
     * Builds on each, so the raw-then-list order is kept and entries that are not IAdListener2 are
     * silently passed over.
     */
    private void each2(Consumer<IAdListener2> call) {
        each(listener -> {
            if (listener instanceof IAdListener2) {
                call.accept((IAdListener2) listener);
            }
        });
    }

    @Override
    public void onAdLoaded() {
        each(IAdListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        each(listener -> listener.onAdFailed(msg));
    }

    @Override
    public void onAdShowed() {
        each(IAdListener::onAdShowed);
    }

    @Override
    public void onAdClosed() {
        each(IAdListener::onAdClosed);
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        each2(listener -> listener.onAdShowFailed(errorInfo));
    }

    @Override
    public void onAdReleased(String reason) {
        each2(listener -> listener.onAdReleased(reason));
    }
}
