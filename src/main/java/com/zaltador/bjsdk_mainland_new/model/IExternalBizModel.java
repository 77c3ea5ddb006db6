/*
 * Declares the one notice sent when a role enters the game; ExternalBizModelImpl implements it.
 */
package com.zaltador.bjsdk_mainland_new.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

public interface IExternalBizModel {
    /** 73: the role entered the game */
    void notifyGameLoginToHelper(Context context, BaseResultCallbackListener listener);
}
