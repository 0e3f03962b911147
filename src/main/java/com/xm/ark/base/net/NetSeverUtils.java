/*
 * Supplies the fixed H5 host constant and builds the common request header JSON from AdSdkCore,
 * device and build values.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;

import org.json.JSONObject;

public final class NetSeverUtils {

    private static final String HOST = "https://help.example.com/";

    /** H5 页面的主机地址。 */
    public static String getHost2() {
        return HOST;
    }

    /** 公共请求头（phead）：应用与设备信息。 */
    public static JSONObject getPheadJson(Context context) {
        JSONObject phead = new JSONObject();
        try {
            // Keys are added in order inside one try. If any call throws, for example
            // getPackageInfo for an unknown package, the keys added before it stay, the later ones
            // are missing, and the object is still returned. With org.json, putting a null value
            // removes the key instead of storing null.
            phead.put("prdId", AdSdkCore.getProductId())
                    .put("pkg", context.getPackageName())
                    .put("channel", AdSdkCore.getChannel(context))
                    .put("deviceId", AdSdkCore.getDeviceId(context))
                    .put("cdid", AdSdkCore.getMdidInfo().getCdid())
                    .put("userAgent", Machine.getUserAgent())
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // Failures are only logged, and only in debug mode, so callers cannot tell a partial
            // header from a full one.
            LogUtils.logi("NetSeverUtils", "phead: " + e);
        }
        return phead;
    }
}
