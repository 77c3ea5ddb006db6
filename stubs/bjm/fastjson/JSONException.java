// Stand-in: fastjson's JSONException under bjm.fastjson; the parse calls in JSON turn com.alibaba:fastjson's into it.
package bjm.fastjson;

public class JSONException extends com.alibaba.fastjson.JSONException {

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
