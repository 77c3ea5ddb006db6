package com.zaltador.bjsdk_mainland_new.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

public interface AdGiftBagModel {
    /** 57: the product's ad gift config (a bare JSON object) */
    void sendAdGiftBagHttpRequest(Context context, String url, BaseResultCallbackListener listener);
}
