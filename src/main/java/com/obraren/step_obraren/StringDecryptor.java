/*
 * decrypt hands back the very reference it receives, so null stays null.
 */
package com.obraren.step_obraren;

/** 隐藏字符串的取值：原样返回参数，不做解码。 */
public final class StringDecryptor {

    public static String decrypt(String s) {
        return s;
    }
}
