/*
 * Adds a show-failure callback with error details and a release callback to the basic ad
 * callbacks.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * 另外收听展示失败和释放的广告回调
 */
public interface IAdListener2 extends IAdListener {

    void onAdShowFailed(ErrorInfo errorInfo);

    /** @param reason 释放的原因，正常释放为 null */
    void onAdReleased(String reason);
}
