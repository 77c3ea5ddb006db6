/*
 * Wraps one shared OkHttp client with 10-second connect and read timeouts. execute builds the
 * request and queues it on OkHttp's threads. The outcome is posted through a main-looper Handler,
 * so the callback always runs on the main thread. A successful status delivers the body text to
 * onResponse; a network failure or any other status goes to one of the two onError forms.
 */
package com.obbedex.http;

import android.os.Handler;
import android.os.Looper;

import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request off the main thread and hands the answer to the callback on the main thread.
 * GET puts the params in the query, POST sends them as a form.
 */
public class HttpUtility {

    private static HttpUtility instance;
    /**
     * A single client for all calls, so they share its timeouts and connection pool.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static synchronized HttpUtility getInstance() {
        if (instance == null) {
            instance = new HttpUtility();
        }
        return instance;
    }

    /**
     * Every method other than GET is sent as a POST with a form body. A malformed URL throws here,
     * before anything is queued.
     */
    public void execute(HttpMethod method, String url, Map<String, String> params, final StringCallback callback) throws Exception {
        Request.Builder builder = new Request.Builder();
        if (method == HttpMethod.GET) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    query.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(query.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Null values are left out of the form, while the GET branch passes each entry
                    // to the query as it is.
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(url).post(form.build());
        }
        // Bound to the main looper so both outcomes reach the callback on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // Status and body are read on OkHttp's thread, before close, because the body can
                // be read only once; the main-thread post then gets plain values.
                final boolean ok = response.isSuccessful();
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onResponse(body);
                        } else {
                            // The closed response is still passed for its code and headers, but
                            // its body has already been read.
                            callback.onError(call, response, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }
}
