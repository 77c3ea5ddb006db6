/*
 * Shared helper that the account, SMS, centre and external model classes static-import: params
 * builds the request map, and post sends it and relays the outcome with the caller's request code
 * and the full URL.
 */
package com.zaltador.bjsdk_mainland_new.model.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.app.tools.ParamsTools;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import okhttp3.Call;
import okhttp3.Response;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.util.Map;

/**
 * A POST to the account server (path under DomainUtility's sdkDomain) with the base params and the
 * call's own, answered to the listener the way WelfareModelImpl does: the reply text, or "001" with
 * no reply, or the HTTP status.
 */
class ModelRequest {

    private static final String TAG = "ModelRequest";

    /**
     * pairs alternate key and value: ("a","1","b","2") adds a=1 and b=2. An odd count makes
     * pairs[i + 1] run past the end and throw. The pairs are put after the base params, so a pair
     * with a base key replaces that value.
     */
    static Map<String, String> params(Context context, String... pairs) {
        Map<String, String> params = ParamsTools.getInstance().getBaseParamsMap(context, true);
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    static void post(Context context, String path, Map<String, String> params, final int flag, final BaseResultCallbackListener listener) {
        // The path is appended as is, with no separator added between domain and path.
        final String url = DomainUtility.getInstance().getSdkDomain(context) + path;
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    LogProxy.i(TAG, url + " " + response);
                    // flag comes back unchanged, which is how one listener serving many calls
                    // tells the replies apart.
                    listener.onSuccess(response, flag, url);
                }

                @Override
                public void onError(Call call, Exception exception) {
                    listener.onError(call, "001", exception, flag, url);
                }

                @Override
                public void onError(Call call, Response response, Exception exception) {
                    listener.onError(call, String.valueOf(response.code()), exception, flag, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(null, "001", e, flag, url);
        }
    }
}
