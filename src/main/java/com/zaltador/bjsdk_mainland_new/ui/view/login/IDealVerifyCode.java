package com.zaltador.bjsdk_mainland_new.ui.view.login;

/**
 * The result of the image check, to the page that needed it.
 */
public interface IDealVerifyCode {
    void onSuccess(String result);

    void onError(String msg, int code);
}
