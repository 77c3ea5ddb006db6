/*
 * Converts an XML stream into nested JSON objects in one pull-parser pass, keeping a stack of the
 * elements still open. A start tag creates an object, attaches it to the stack's top or to the
 * root, and pushes it. Text goes onto the top element, and an end tag pops it.
 */
package sdk.proxy.component;

import android.util.Xml;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.component.ServiceComponent;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import sdk.proxy.protocol.XmlToJsonProtocol;

public class XmlToJsonComponent extends ServiceComponent implements XmlToJsonProtocol {

    @Override
    public JSONObject toJson(InputStream inputStream) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        JSONObject root = new JSONObject();
        Deque<JSONObject> open = new ArrayDeque<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                JSONObject element = new JSONObject();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                // An empty stack means this is the document's root, stored as a single object
                // rather than in an array.
                if (open.isEmpty()) {
                    root.put(parser.getName(), element);
                } else {
                    // Children always go in arrays, even a lone one, so <a><b/></a> becomes
                    // {"a":{"b":[{}]}}.
                    JSONArray siblings = open.peek().getJSONArray(parser.getName());
                    if (siblings == null) {
                        siblings = new JSONArray();
                        open.peek().put(parser.getName(), siblings);
                    }
                    siblings.add(element);
                }
                open.push(element);
            } else if (event == XmlPullParser.TEXT && !open.isEmpty() && parser.getText().trim().length() > 0) {
                // Each non-blank text event overwrites "content", so in <a>x<b/>y</a> only "y" is
                // kept.
                open.peek().put("content", parser.getText().trim());
            } else if (event == XmlPullParser.END_TAG) {
                open.pop();
            }
        }
        return root;
    }
}
