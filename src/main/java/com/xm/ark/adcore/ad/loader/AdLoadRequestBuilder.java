/*
 * Plain holder for the values a group needs: worker, position id, listener, context, params,
 * session and the layer and group indexes. Setters for app-facing values are public, while the
 * getters and the index setters are package-private. LoaderNodeFactory fills one instance and
 * reuses it for every layer, changing the indexes before building each group, so values read from
 * the builder later reflect the last layer built.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;

/**
 * 建分层组所需的参数
 */
public class AdLoadRequestBuilder {

    private AdWorker worker;
    /** 广告位 id，组用作 positionKey */
    private String positionKey;
    private IAdListener2 listener;
    private Context context;
    private AdWorkerParams params;
    private String stgId;
    private int adPositionType;
    private int priorityFlag;
    private String sessionId;
    private int layerIndex;
    private int groupIndex;

    public void setWorker(AdWorker worker) {
        this.worker = worker;
    }

    AdWorker getWorker() {
        return worker;
    }

    public void setPositionId(String positionId) {
        positionKey = positionId;
    }

    String getPositionKey() {
        return positionKey;
    }

    public void setListener(IAdListener2 listener) {
        this.listener = listener;
    }

    IAdListener2 getListener() {
        return listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    public void setParams(AdWorkerParams params) {
        this.params = params;
    }

    AdWorkerParams getParams() {
        return params;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setPriorityFlag(int priorityFlag) {
        this.priorityFlag = priorityFlag;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    String getSessionId() {
        return sessionId;
    }

    /**
     * LoaderNodeFactory sets this per layer to the config's layer value, while groupIndex counts
     * groups from 0.
     */
    void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    int getLayerIndex() {
        return layerIndex;
    }

    void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    int getGroupIndex() {
        return groupIndex;
    }
}
