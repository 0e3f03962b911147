/*
 * User numbers follow registration order starting at 1; logging in again with a known id reuses
 * its number, and every login replaces the current user.
 */
package com.xm.ark.stubs;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 用户服务器的替身（stand-in，不在此重建）：按登录者的 ID 登记用户，
 * 每个新用户得到下一个用户编号；记住当前登录的用户。
 */
public class UserServer implements IUserService {

    private static final Map<String, Integer> USERS = new HashMap<>();
    private static WxUserLoginResult current;

    static synchronized WxUserLoginResult login(String id) {
        Integer num = USERS.get(id);
        if (num == null) {
            num = USERS.size() + 1;
            USERS.put(id, num);
        }
        current = new WxUserLoginResult(id, num);
        return current;
    }

    /** 读 SDK 发来的广告头，以其中的设备 ID 登录；没有设备 ID 时报错。 */
    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        String deviceId;
        try {
            deviceId = new JSONObject(AdSdkCore.buildAdHeadJson(AdSdkCore.getApplication())).optString("deviceId");
        } catch (JSONException e) {
            deviceId = "";
        }
        if (deviceId.isEmpty()) {
            errorListener.onErrorResponse(new VolleyError("ad head without device id"));
        } else {
            listener.onResponse(login(deviceId));
        }
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        listener.onResponse(cdid);
    }

    @Override
    public synchronized WxUserLoginResult getWxUserInfo() {
        return current;
    }
}
