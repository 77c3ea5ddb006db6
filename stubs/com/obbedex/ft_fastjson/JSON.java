// Stand-in: the fastjson 1.x API that the code carries as com.obbedex.ft_fastjson, handing on to com.alibaba:fastjson.
package com.obbedex.ft_fastjson;

public abstract class JSON extends com.alibaba.fastjson.JSON {

    public static JSONObject parseObject(String text) {
        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(text);
        return object == null ? null : new JSONObject(object);
    }
}
