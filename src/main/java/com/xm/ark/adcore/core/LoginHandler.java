package com.xm.ark.adcore.core;

/**
 * 登录处理者（AdSdkCore 只持有、从不赋值）
 */
public interface LoginHandler {
}
