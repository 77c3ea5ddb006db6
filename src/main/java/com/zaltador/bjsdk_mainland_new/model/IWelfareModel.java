package com.zaltador.bjsdk_mainland_new.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

public interface IWelfareModel {
    /** 58: the role's welfare home page and red point */
    void requestWelfareDetail(Context context, String url, BaseResultCallbackListener listener);
}
