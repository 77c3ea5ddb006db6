/*
 * Wraps a HashMap of named values, with readers that turn missing entries into defaults.
 */
package com.dratetor.router.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values handed to components. Missing strings read as "" and missing numbers as -1.
 */
public class Params {

    private final Map<String, Object> params = new HashMap<>();

    /** Adds the given values to those already held. */
    public void setParams(Map<String, Object> map) {
        if (map != null) {
            // A later value replaces an earlier one under the same key; a null map leaves
            // everything unchanged.
            params.putAll(map);
        }
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public String getString(String key) {
        Object value = params.get(key);
        // Non-null values become text through String.valueOf, so an Integer 7 reads as "7".
        return value == null ? "" : String.valueOf(value);
    }

    public String getString(String key, String defaultValue) {
        Object value = params.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getInt(String key) {
        try {
            // Trims before parsing, so " 42 " gives 42. A missing key gives "", which fails to
            // parse just as "4.5" does and returns -1.
            return Integer.parseInt(getString(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String toString() {
        // Serialises the map with fastjson.
        return JSON.toJSONString(params);
    }
}
