/*
 * Immutable value that AdLoader.getAdInfo builds from the filled network ad. It carries the
 * placement id, the source and the ecpm the network reported, not the configured one.
 */
package com.xm.ark.adcore.ad.data;

/** 展示的广告的信息 */
public class AdInfo {

    private final String placementId;
    private final String source;
    private final double ecpm;

    public AdInfo(String placementId, String source, double ecpm) {
        this.placementId = placementId;
        this.source = source;
        this.ecpm = ecpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSource() {
        return source;
    }

    public double getEcpm() {
        return ecpm;
    }
}
