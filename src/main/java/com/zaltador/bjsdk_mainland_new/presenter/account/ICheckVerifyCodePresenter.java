package com.zaltador.bjsdk_mainland_new.presenter.account;

/**
 * The image check asked for by the server's code 14001.
 */
public interface ICheckVerifyCodePresenter {
    void getImgVerifyCode(String imgKey);

    void checkImgVerifyCode(int type, String imgKey, String code);
}
