/*
 * Posts an auth-info request for a cash amount to the SDK service domain and relays the outcome to
 * a listener. Every callback is tagged with request code 81 and the relative url it was called
 * with.
 */
package com.obbedex.sdk.ft_auth.model;

import android.content.Context;

import com.friendtime.foundation.tools.BaseSdkTools;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class AuthModelImpl implements AuthModel {
    public AuthModelImpl() {
    }

    @Override
    public void getAuthInfo(Context context, final String cash, String url,  Map map, final BaseResultCallbackListener listener) {
        // This writes into the caller's map and overwrites any existing "cash" key. The map must
        // be non-null and writable, because this line runs outside the try.
        map.put("cash", cash);
        final String authUrl = url;
        try {
            // url is relative and is appended to the service domain. Callbacks receive the bare
            // url as authUrl.
            HttpUtility.getInstance().execute(HttpMethod.POST, BaseSdkTools.getInstance().getServiceSdkDomain() + url, map, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A failure that has a response turns its HTTP status into the string code,
                    // for example 500 becomes "500".
                    listener.onError(call, String.valueOf(response.code()), e, 81 ,authUrl);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A failure without a response uses the fixed code "001".
                    listener.onError(call, "001", e, 81, authUrl);
                }

                @Override
                public void onResponse(String msg) {
                    listener.onSuccess(msg, 81, authUrl);
                }
            });
        } catch (Exception e) {
        }
    }


}
