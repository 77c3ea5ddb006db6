/*
 * Fetches the gift config with a plain GET to the full URL the caller gives, with no params and no
 * domain prefix, unlike ModelRequest; every outcome reaches the listener under code 57 together
 * with that URL.
 */
package com.zaltador.bjsdk_mainland_new.model.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.model.AdGiftBagModel;
import okhttp3.Call;
import okhttp3.Response;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

/**
 * Fetches the ad gift config, a static file, answered to the listener the way WelfareModelImpl does.
 */
public class AdGiftBagModelImpl implements AdGiftBagModel {

    private static final String TAG = "AdGiftBagModelImpl";

    @Override
    public void sendAdGiftBagHttpRequest(Context context, final String url, final BaseResultCallbackListener listener) {
        try {
            HttpUtility.getInstance().execute(HttpMethod.GET, url, null, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    LogProxy.i(TAG, response);
                    // The body is logged in full and handed over as raw text, unparsed.
                    listener.onSuccess(response, 57, url);
                }

                @Override
                public void onError(Call call, Exception exception) {
                    listener.onError(call, "001", exception, 57, url);
                }

                @Override
                public void onError(Call call, Response response, Exception exception) {
                    // Failures with an HTTP reply pass its status as text, e.g. 404 becomes "404";
                    // those without one pass "001".
                    listener.onError(call, String.valueOf(response.code()), exception, 57, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Runs on the calling thread before execute returns, with a null Call, so the listener
            // must accept null there.
            listener.onError(null, "001", e, 57, url);
        }
    }
}
