/*
 * Holds an ad source's type string, fixed at construction.
 */
package com.xm.ark.adcore.ad.source;

/**
 * 广告来源（广告联盟）
 */
public class AdSource {

    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
