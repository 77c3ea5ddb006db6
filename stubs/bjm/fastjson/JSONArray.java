// Stand-in: fastjson's JSONArray under bjm.fastjson, handing on to com.alibaba:fastjson.
package bjm.fastjson;

public class JSONArray extends com.alibaba.fastjson.JSONArray {

    @Override
    public JSONObject getJSONObject(int index) {
        return (JSONObject) JSON.wrap(super.getJSONObject(index));
    }
}
