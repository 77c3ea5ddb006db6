// Stand-in: the fastjson 1.x API that the code carries as bjm.fastjson, handing on to com.alibaba:fastjson.
// Parsed objects and arrays come back as this package's JSONObject and JSONArray, nested ones too.
package bjm.fastjson;

import java.util.Map;

public abstract class JSON extends com.alibaba.fastjson.JSON {

    public static JSONObject parseObject(String text) {
        try {
            return (JSONObject) wrap(com.alibaba.fastjson.JSON.parseObject(text));
        } catch (com.alibaba.fastjson.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(text, clazz);
        } catch (com.alibaba.fastjson.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public static JSONArray parseArray(String text) {
        try {
            return (JSONArray) wrap(com.alibaba.fastjson.JSON.parseArray(text));
        } catch (com.alibaba.fastjson.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    static Object wrap(Object value) {
        if (value instanceof com.alibaba.fastjson.JSONObject && !(value instanceof JSONObject)) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> entry : ((com.alibaba.fastjson.JSONObject) value).entrySet()) {
                object.put(entry.getKey(), wrap(entry.getValue()));
            }
            return object;
        }
        if (value instanceof com.alibaba.fastjson.JSONArray && !(value instanceof JSONArray)) {
            JSONArray array = new JSONArray();
            for (Object item : (com.alibaba.fastjson.JSONArray) value) {
                array.add(wrap(item));
            }
            return array;
        }
        return value;
    }
}
