/*
 * Immutable pair of an int code and a message, both set once in the constructor; SHOW_FAILED is
 * one predefined code.
 */
package com.xm.ark.adcore.core.bean;

/**
 * 错误码和信息
 */
public class ErrorInfo {

    /** 没有可展示的广告，或广告联盟展示失败 */
    public static final int SHOW_FAILED = -1;

    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
