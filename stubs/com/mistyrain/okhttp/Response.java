// Stand-in: the renamed OkHttp Response that the SDK's error callbacks carry, handing on to com.squareup.okhttp3.
package com.mistyrain.okhttp;

public class Response {

    private final okhttp3.Response response;

    public Response(okhttp3.Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }
}
