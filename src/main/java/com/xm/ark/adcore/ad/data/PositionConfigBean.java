/*
 * Parses one position's JSON into immutable fields plus an ordered list of ad sources. Missing
 * keys fall back to org.json defaults: an empty string for text, 0 for numbers and false for
 * flags, except enableCache, which defaults to true. LoaderNodeFactory groups the items by layer,
 * and AdController builds beans with cache false from freshly fetched JSON.
 */
package com.xm.ark.adcore.ad.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** 广告位配置：服务器下发的广告位信息和它的广告源 */
public class PositionConfigBean {

    private final String vAdPosId;
    private final String adPosName;
    private final int adPositionType;
    private final String adPositionTypeName;
    private final String stgId;
    private final String moduleId;
    private final String moduleName;
    private final String cpAdPosId;
    private final boolean enableCache;
    private final boolean enableCacheHighEcpmAdPool;
    /**
     * Holds the items in the array's order. getAdConfig returns this list itself, so changes made
     * through it are seen by every reader of the bean.
     */
    private final ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    /** 由本地缓存（ConfigCache）的配置构建，而不是服务器刚下发的 */
    private final boolean cache;

    public PositionConfigBean(JSONObject json, boolean cache) {
        vAdPosId = json.optString("vAdPosId");
        adPosName = json.optString("adPosName");
        adPositionType = json.optInt("adPositionType");
        adPositionTypeName = json.optString("adPositionTypeName");
        stgId = json.optString("stgId");
        moduleId = json.optString("moduleId");
        moduleName = json.optString("moduleName");
        cpAdPosId = json.optString("cpAdPosId");
        enableCache = json.optBoolean("enableCache", true);
        enableCacheHighEcpmAdPool = json.optBoolean("enableCacheHighEcpmAdPool");
        JSONArray items = json.optJSONArray("adConfig");
        // A missing or non-array adConfig leaves the list empty and isEmpty true; an array of
        // three objects gives three items in the same order.
        for (int i = 0; items != null && i < items.length(); i++) {
            adConfig.add(new PositionConfigItem(items.optJSONObject(i)));
        }
        this.cache = cache;
    }

    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public boolean isEmpty() {
        return adConfig.isEmpty();
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public boolean isEnableCacheHighEcpmAdPool() {
        return enableCacheHighEcpmAdPool;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getStgId() {
        return stgId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public boolean isCache() {
        return cache;
    }

    /**
     * Returns the same field as isCache, so the two can never disagree.
     */
    public boolean isLocalCacheConfig() {
        return cache;
    }

    /** 一个广告源：代码位、来源、ecpm、优先级、权重、所在层 */
    public static class PositionConfigItem {

        private final String placementId;
        private final String source;
        private final double ecpm;
        private final int priority;
        private final int weight;
        private final int layer;

        /**
         * Every field has a default when absent: ecpm 0.0, and priority, weight and layer 0. Items
         * without a layer therefore all fall into layer 0, which sorts before any positive layer.
         */
        public PositionConfigItem(JSONObject json) {
            placementId = json.optString("placementId");
            source = json.optString("source");
            ecpm = json.optDouble("ecpm", 0);
            priority = json.optInt("priority");
            weight = json.optInt("weight");
            layer = json.optInt("layer");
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

        public int getPriorityS() {
            return priority;
        }

        public int getWeightL() {
            return weight;
        }

        public int getLayer() {
            return layer;
        }
    }
}
