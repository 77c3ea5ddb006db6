// Stand-in: the renamed OkHttp Call that the SDK's callbacks carry, handing on to com.squareup.okhttp3.
package com.mistyrain.okhttp;

public class Call {

    private final okhttp3.Call call;

    public Call(okhttp3.Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
