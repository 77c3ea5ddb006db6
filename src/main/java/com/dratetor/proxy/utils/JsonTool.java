/*
 * Parses the text once at construction, then answers each getString from that object. An absent
 * key gives null.
 */
package com.dratetor.proxy.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads one JSON object's values as strings.
 */
public class JsonTool {

    private final JSONObject json;

    public JsonTool(String text) {
        json = JSON.parseObject(text);
    }

    public String getString(String key) {
        return json.getString(key);
    }
}
