package com.GF.framework.request;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ProxyPool;
import okhttp3.Call;
import okhttp3.Response;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.util.Map;

/**
 * The proxy server's requests: a form POST to the sdk.xml domain (sdkParamsDomain) + the action.
 * Callers read only onResponse, so a failed request reaches it too, as the error's text.
 */
public class RequestHelper {

    private static String url;

    public static void request(String action, Map<String, String> params, final StringCallback callback) {
        url = ProxyPool.getInstance().getProjectInfo().getProxyDomain() + action;
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    callback.onResponse(response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    callback.onResponse(String.valueOf(e));
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    callback.onResponse(String.valueOf(e));
                }
            });
        } catch (Exception e) {
            Debugger.i(e.getMessage());
            callback.onResponse(String.valueOf(e));
        }
    }

    /** The last request's URL. */
    public static String getUrl() {
        return url;
    }
}
