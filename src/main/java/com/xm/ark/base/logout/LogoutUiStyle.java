/*
 * Lists the logout UI styles a caller can choose from: Default or InfoClear.
 */
package com.xm.ark.base.logout;

public enum LogoutUiStyle {
    Default, InfoClear
}
