/*
 * The item is parsed with cache false. It counts as successful exactly when errorMsg is null, and
 * bidLimitEcpm stays null unless set.
 */
package com.xm.ark.adcore.ad.data;

import org.json.JSONObject;

/** 高价广告池请求的结果 */
public class HighEcpmPositionConfigBean {

    /** 一个广告位的高价配置；请求失败时 errorMsg 说明原因 */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {

        public String errorMsg;
        public Double bidLimitEcpm;

        public HighEcpmPositionConfigItem(JSONObject json) {
            super(json, false);
        }

        public boolean isSuccess() {
            return errorMsg == null;
        }
    }
}
