package sdk.proxy.protocol;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

public interface XmlToJsonProtocol {
    /**
     * The root element becomes an object under its tag name. Every element holds its attributes
     * as keys, its text under "content" and its child elements in an array under their tag name.
     */
    JSONObject toJson(InputStream inputStream) throws Exception;
}
