/*
 * Request parameters from the app: a scene string and an event-data JSON object. The object starts
 * empty, and resetEventDataJsonObject replaces it with a fresh empty one.
 */
package com.xm.ark.adcore.core;

import org.json.JSONObject;

/**
 * 应用给广告位请求的参数：场景和随统计上报的事件数据
 */
public class AdWorkerParams {

    private String adScene;
    private JSONObject eventDataJsonObject = new JSONObject();

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    public void resetEventDataJsonObject() {
        eventDataJsonObject = new JSONObject();
    }
}
