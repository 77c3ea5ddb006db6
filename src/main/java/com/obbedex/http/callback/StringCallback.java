package com.obbedex.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The answer to one request, on the main thread: the body of a 2xx reply, or one of the errors.
 */
public abstract class StringCallback {

    public abstract void onResponse(String response);

    /** No reply came (no connection, timeout). */
    public void onError(Call call, Exception e) {
    }

    /** A reply came with a status that is not 2xx. */
    public void onError(Call call, Response response, Exception e) {
    }
}
