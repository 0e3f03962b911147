/*
 * Single-method callback for the login result; implementations must handle a null result.
 */
package com.xm.ark.base.beans.wx;

/** 微信登录结果，失败时为 null。 */
public interface IWxCallback {

    void loginCallback(WxUserLoginResult result);
}
