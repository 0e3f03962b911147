/*
 * Delivers the outcome of a request: either the loaded position config, or an error code with its
 * message.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/** 广告位配置请求的回调 */
public interface PositionConfigCallback {

    void onPositionLoaded(PositionConfigBean positionConfig);

    void onLoadError(int errorCode, String errorMsg);
}
