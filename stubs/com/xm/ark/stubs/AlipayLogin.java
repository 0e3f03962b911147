/*
 * Calls back before returning and ignores showLoading.
 */
package com.xm.ark.stubs;

import android.app.Activity;

import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.utils.device.Machine;

/** 支付宝登录的替身（stand-in，不在此重建）：授权即成功，授权码由应用包名和设备的 Android ID 得出。 */
public class AlipayLogin implements IAliSdkService {

    @Override
    public void callAliLoginAuthorize(Activity activity, boolean showLoading, IAliCallback callback) {
        callback.loginCallback(activity.getPackageName() + ":" + Machine.getAndroidId(activity));
    }
}
