package com.dratetor.proxy.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * One current JSON object: putJson replaces it, getString reads from it, so nested objects are
 * reached by putting each level's text in turn.
 */
public class JsonUtil {

    private static JSONObject json;

    public static void putJson(String text) {
        json = JSON.parseObject(text);
    }

    /** The value's text (an object's JSON), or null when the key is absent. */
    public static String getString(String key) {
        return json.getString(key);
    }
}
