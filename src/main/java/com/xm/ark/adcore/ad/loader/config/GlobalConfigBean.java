/*
 * Parses the global config JSON into public fields. Missing arrays become empty lists and missing
 * objects become empty JSONObjects, so readers such as LoaderConfig can call them directly.
 */
package com.xm.ark.adcore.ad.loader.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 全局广告配置：关闭的广告位、预加载的广告位、产品id对应的广告位和开关 */
public class GlobalConfigBean {

    public List<String> closePositionList;
    public List<String> preloadPositionList;
    /** 产品id -> 广告位id */
    public JSONObject products;
    /** 广告位类型 -> 分层里等更好广告的毫秒数 */
    public JSONObject stratifyBestWaiting;
    public boolean enableStats;
    /** 共享池只算优先级不为0的广告 */
    public boolean priorityFilter;

    public GlobalConfigBean(JSONObject json) {
        closePositionList = toList(json.optJSONArray("closedPositions"));
        preloadPositionList = toList(json.optJSONArray("preloadPositions"));
        products = json.has("products") ? json.optJSONObject("products") : new JSONObject();
        stratifyBestWaiting = json.has("stratifyBestWaiting") ? json.optJSONObject("stratifyBestWaiting") : new JSONObject();
        // When the key is absent, enableStats defaults to true, while priorityFilter defaults to
        // false.
        enableStats = json.optBoolean("enableStats", true);
        priorityFilter = json.optBoolean("priorityFilter");
    }

    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        // A null array yields an empty list. optString turns non-string elements into their string
        // form.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static String listToString(List<String> list) {
        // For example, ["a","b"] gives "a,b", and a null list gives an empty string.
        return list == null ? "" : String.join(",", list);
    }
}
