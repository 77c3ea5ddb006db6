// Stand-in: fastjson's JSONObject under com.obbedex.ft_fastjson, handing on to com.alibaba:fastjson.
package com.obbedex.ft_fastjson;

import java.util.Map;

public class JSONObject extends com.alibaba.fastjson.JSONObject {

    public JSONObject() {
    }

    public JSONObject(Map<String, Object> map) {
        super(map);
    }
}
