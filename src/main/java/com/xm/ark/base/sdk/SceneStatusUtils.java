/*
 * Builds a JSON string describing the SDK's current status from AdSdkCore getters.
 */
package com.xm.ark.base.sdk;

import android.content.Context;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SceneStatusUtils {

    /** SDK 的公共状态 JSON。 */
    public static String getCommonStatusJson(Context context) {
        JSONObject status = new JSONObject();
        try {
            // Keys are filled in order. A JSONException stops at the failing key, and the partial
            // object is still returned as a string. A null value from a getter removes that key
            // rather than storing null. The failure itself shows only in the debug log.
            status.put("initialized", AdSdkCore.isInitialized())
                    .put("pendingInit", AdSdkCore.isPendingInit())
                    .put("debug", AdSdkCore.isDebugMode())
                    .put("prdId", AdSdkCore.getProductId())
                    .put("channel", AdSdkCore.getChannel(context))
                    .put("netMode", AdSdkCore.getNetMode());
        } catch (JSONException e) {
            LogUtils.logi("SceneStatusUtils", e.toString());
        }
        return status.toString();
    }
}
