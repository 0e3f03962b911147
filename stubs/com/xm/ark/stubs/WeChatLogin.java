/*
 * Logs in as wx- plus the Android ID and ignores type.
 */
package com.xm.ark.stubs;

import android.content.Context;

import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.utils.device.Machine;

/** 微信登录的替身（stand-in，不在此重建）：授权即成功，用户由设备的 Android ID 得出，登记到用户服务器替身。 */
public class WeChatLogin implements IWeChatService {

    @Override
    public void callWxLoginAuthorize(Context context, int type, IWxCallback callback) {
        callback.loginCallback(UserServer.login("wx-" + Machine.getAndroidId(context)));
    }
}
