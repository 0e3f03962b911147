/*
 * Immutable login result holding a user id string and an int, both set in the constructor and only
 * read afterwards. Neither value is checked.
 */
package com.xm.ark.base.beans.wx;

/** 用户服务器回答的登录用户。 */
public class WxUserLoginResult {

    private final String userId;
    private final int mustangUserNum;

    public WxUserLoginResult(String userId, int mustangUserNum) {
        this.userId = userId;
        this.mustangUserNum = mustangUserNum;
    }

    public String getUserId() {
        return userId;
    }

    public int getMustangUserNum() {
        return mustangUserNum;
    }
}
