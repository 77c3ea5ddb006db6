package com.obbedex.sdk.ft_auth.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

import java.util.Map;

public interface AuthModel {
    /** Posts map plus cash to the service domain's url; the reply comes with request code 81. */
    void getAuthInfo(Context context, String cash, String url, Map map, BaseResultCallbackListener listener);
}
