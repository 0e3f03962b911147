/*
 * Groups the items into a TreeMap keyed by layer, so groups come out in ascending layer order
 * whatever the config order. It then fills one shared builder from the worker and the config. Each
 * layer becomes an AdLayerGroup that gets the request's preload flag and elapsed time, holds one
 * new AdLoader per item in config order, and is linked as the previous group's parentGroup.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 按广告位配置建分层组链：配置中每一层（layer 从小到大）一个组，组内每个代码位一个加载器，
 * 每个组的 parentGroup 是下一层的组；预加载类请求的组把选出的广告放进缓存池；返回第一层的组，配置中没有代码位时返回 null
 */
public final class LoaderNodeFactory {

    private LoaderNodeFactory() {
    }

    public static AdStratifyGroup create(LoaderNodeParams params) {
        PositionConfigBean config = params.config;
        Map<Integer, List<PositionConfigBean.PositionConfigItem>> layers = new TreeMap<>();
        for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
            // Example: items with layers 2, 0 and 2 give a layer-0 group with one loader, whose
            // parent is a layer-2 group with two loaders.
            layers.computeIfAbsent(item.getLayer(), k -> new ArrayList<>()).add(item);
        }
        AdWorker worker = params.worker;
        AdLoadRequestBuilder builder = new AdLoadRequestBuilder();
        builder.setWorker(worker);
        builder.setPositionId(worker.getPositionId());
        builder.setListener(worker.getListener());
        builder.setContext(params.context);
        builder.setParams(worker.getParams());
        builder.setStgId(config.getStgId());
        builder.setAdPositionType(config.getAdPositionType());
        builder.setSessionId(params.sessionId);
        AdStratifyGroup first = null;
        AdStratifyGroup last = null;
        // groupIndex counts groups from 0 in chain order, while layerIndex keeps the config's own
        // layer number, which may have gaps.
        int index = 0;
        for (Map.Entry<Integer, List<PositionConfigBean.PositionConfigItem>> layer : layers.entrySet()) {
            builder.setLayerIndex(layer.getKey());
            builder.setGroupIndex(index++);
            AdLayerGroup group = new AdLayerGroup(builder);
            group.preloadMode = params.preloadMode;
            group.setStartTime(params.elapsed);
            for (PositionConfigBean.PositionConfigItem item : layer.getValue()) {
                // Every loader shares the request's sessionId and the config's position type.
                group.appendLoader(new AdLoader(worker, params.sessionId, item, config.getAdPositionType()));
            }
            if (last == null) {
                first = group;
            } else {
                last.setParentGroup(group);
            }
            last = group;
        }
        return first;
    }

    /** 建链的参数 */
    public static class LoaderNodeParams {
        public String sessionId;
        /** 预加载类请求 */
        public boolean preloadMode;
        public Context context;
        public AdWorker worker;
        public PositionConfigBean config;
        public SceneAdRequest sceneRequest;
        /** 从请求开始到建链用去的时间，作为各组的 startTime */
        public long elapsed;
    }
}
