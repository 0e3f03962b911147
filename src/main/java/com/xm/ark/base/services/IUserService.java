/*
 * Service interface to the user server; results come back through Volley listener and
 * error-listener callbacks.
 */
package com.xm.ark.base.services;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

/** SDK 的用户服务器。 */
public interface IUserService {

    /** 以广告头（设备信息）登录。 */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /**
     * Sends a new cdid; the string response goes to listener and failures go to errorListener.
     */
    void updateUserCdid(String cdid, Response.Listener<String> listener, Response.ErrorListener errorListener);

    /** 当前登录的用户，未登录为 null。 */
    WxUserLoginResult getWxUserInfo();
}
