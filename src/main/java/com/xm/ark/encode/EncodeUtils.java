/*
 * Builds request signatures and Base64 text. signJson flattens a JSON object into sorted
 * key=value& pairs, leaves out the sign field, and passes the string to signRequestBody.
 * signRequestBody hashes the product id plus the body with sha256, the same package-private helper
 * AESUtils uses for its key.
 */
package com.xm.ark.encode;

import com.obraren.step_obraren.StringDecryptor;
import com.xm.ark.adcore.core.AdSdkCore;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** 请求签名与编码：签名是产品 ID 加内容的 SHA-256。 */
public final class EncodeUtils {

    /** AdSdkCore 写入签名时用的键（隐藏字符串）。 */
    public static final String SIGN_KEY = StringDecryptor.decrypt("");

    public static String signRequestBody(String body) {
        // Signum 1 reads the digest as a positive number, and %064x restores any leading zeros
        // BigInteger drops, so the result is always 64 lowercase hex characters.
        return String.format("%064x", new BigInteger(1, sha256(AdSdkCore.getProductId() + body)));
    }

    /** 对签名字段以外的键值按键排序拼接后签名。 */
    public static String signJson(JSONObject json) {
        // TreeMap sorts the keys, so the string does not depend on JSONObject's key order; for
        // example, {b:2,a:1} becomes "a=1&b=2&".
        Map<String, Object> sorted = new TreeMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals(SIGN_KEY)) {
                sorted.put(key, json.opt(key));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            // Every pair ends with '&', including the last. Values are appended as text, so a
            // nested object appears as its JSON string.
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return signRequestBody(sb.toString());
    }

    public static String encodeString(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 must exist on every Java platform; the exception is rethrown unchecked so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
