/*
 * Service interface that starts a login authorization of a given int type and reports the result
 * through IWxCallback.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.beans.wx.IWxCallback;

public interface IWeChatService {

    void callWxLoginAuthorize(Context context, int type, IWxCallback callback);
}
