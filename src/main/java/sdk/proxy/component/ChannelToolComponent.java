/*
 * Loads the channel file lazily on the first get, keeps the parsed JSON object, and answers each
 * key from it.
 */
package sdk.proxy.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import sdk.proxy.protocol.ChannelToolProtocol;

/**
 * Reads the channel file, assets/channel.json, that the package carries.
 */
public class ChannelToolComponent extends ServiceComponent implements ChannelToolProtocol {

    /**
     * Parsed once and kept. A read or parse failure leaves an empty object here, so later calls
     * return null without retrying.
     */
    private JSONObject channel;

    @Override
    public String get(String key) {
        if (channel == null) {
            try {
                InputStream in = getApplication().getAssets().open("channel.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the copy loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // The bytes are decoded as UTF-8 before fastjson parses them.
                channel = JSON.parseObject(out.toString("UTF-8"));
            } catch (Exception e) {
                Debugger.i("no channel file : %s", e);
                channel = new JSONObject();
            }
        }
        // A missing key gives null, and a non-string value comes back as its text form.
        return channel.getString(key);
    }
}
