/*
 * Immutable carrier of the attributed ad source; ActivateController.prejudgeNature only checks
 * whether it is empty.
 */
package com.xm.ark.deviceActivate;

/**
 * 自然量预判参数：安装归因到的广告来源，自然安装为空
 */
public class PrejudgeNatureBean {

    private final String adSource;

    public PrejudgeNatureBean(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSource() {
        return adSource;
    }
}
