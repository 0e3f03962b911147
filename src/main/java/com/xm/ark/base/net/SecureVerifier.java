/*
 * Checks a header's signature by comparing its stored signature string with the one computed by
 * EncodeUtils.signJson. The result is true only on exact string equality.
 */
package com.xm.ark.base.net;

import com.xm.ark.encode.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecureVerifier {

    /** 校验广告头里的签名；没有签名时抛出 JSONException。 */
    public static boolean SecureVerifyAdHead(JSONObject head) throws JSONException {
        return head.getString(EncodeUtils.SIGN_KEY).equals(EncodeUtils.signJson(head));
    }
}
