package com.obbedex.http.callback;

import okhttp3.Call;

/**
 * What a model hands its presenter: the reply text or the error code, with the request's code and url.
 */
public interface BaseResultCallbackListener {
    void onSuccess(Object result, int requestCode, String url);

    void onError(Call call, String code, Exception e, int requestCode, String url);
}
