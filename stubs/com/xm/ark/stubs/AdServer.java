/*
 * Rereads the JSON file on every call; if the file has no positions object, getPositionConfig also
 * throws JSONException.
 */
package com.xm.ark.stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 广告服务器的替身（stand-in，不在此重建）：从一个 JSON 文件回答全局配置和每个广告位的配置。
 * 文件由系统属性 {@value #FILE_PROPERTY} 指定，默认 stubs/adserver.json；
 * 格式：{"global": {...}, "positions": {"广告位id": {...}}}。
 */
public final class AdServer {

    public static final String FILE_PROPERTY = "ark.adserver.file";

    private AdServer() {
    }

    private static JSONObject read() throws IOException, JSONException {
        String path = System.getProperty(FILE_PROPERTY, "stubs/adserver.json");
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    /** 全局配置（关闭的广告位、开关、预加载的广告位）。 */
    public static JSONObject getGlobalConfig() throws IOException, JSONException {
        JSONObject global = read().optJSONObject("global");
        return global != null ? global : new JSONObject();
    }

    /** 一个广告位的配置；未知的广告位抛出带服务器消息的异常。 */
    public static JSONObject getPositionConfig(String positionId) throws IOException, JSONException {
        JSONObject position = read().getJSONObject("positions").optJSONObject(positionId);
        if (position == null) {
            throw new JSONException("position " + positionId + " not found");
        }
        return position;
    }
}
