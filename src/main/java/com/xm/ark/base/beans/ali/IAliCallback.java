/*
 * Single-method callback that receives the auth code from a login authorization request.
 */
package com.xm.ark.base.beans.ali;

/** 支付宝授权登录结果。 */
public interface IAliCallback {

    void loginCallback(String authCode);
}
