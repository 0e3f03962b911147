/*
 * Callbacks for an ad's load success, load failure, show and close.
 */
package com.xm.ark.adcore.core;

/**
 * 广告回调
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdClosed();
}
