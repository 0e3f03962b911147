/*
 * Immutable request holding only the ad product id, fixed at construction and never checked for
 * null.
 */
package com.xm.ark.base.common.ad;

/** 一次广告请求：要加载的广告位。 */
public class SceneAdRequest {

    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }
}
