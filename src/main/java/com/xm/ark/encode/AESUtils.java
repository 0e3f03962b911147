/*
 * Encrypts UTF-8 text with AES in ECB mode with PKCS5 padding and returns the ciphertext as
 * standard Base64.
 */
package com.xm.ark.encode;

import com.xm.ark.adcore.core.AdSdkCore;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES 加密，密钥取自产品 ID 的 SHA-256 前 16 字节，结果为 Base64。 */
public final class AESUtils {

    public static String encrypt(String s) throws Exception {
        // SHA-256 gives 32 bytes and copyOf keeps the first 16, which makes an AES-128 key. The
        // key depends only on the product id.
        byte[] key = Arrays.copyOf(EncodeUtils.sha256(AdSdkCore.getProductId()), 16);
        // ECB takes no IV, so the output depends only on the product id and the input text.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(s.getBytes(StandardCharsets.UTF_8)));
    }
}
