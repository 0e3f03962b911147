/*
 * decode turns text into URL-safe Base64 without padding; for example, "hi" becomes "aGk" rather
 * than "aGk=".
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** 发给服务器的数据形式：UTF-8 的 URL 安全 Base64（无填充）。 */
public final class DataDecoder {

    public static String decode(String data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data.getBytes(StandardCharsets.UTF_8));
    }
}
