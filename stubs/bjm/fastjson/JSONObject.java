// Stand-in: fastjson's JSONObject under bjm.fastjson, handing on to com.alibaba:fastjson.
package bjm.fastjson;

public class JSONObject extends com.alibaba.fastjson.JSONObject {

    @Override
    public JSONObject getJSONObject(String key) {
        return (JSONObject) JSON.wrap(super.getJSONObject(key));
    }

    @Override
    public JSONArray getJSONArray(String key) {
        return (JSONArray) JSON.wrap(super.getJSONArray(key));
    }
}
