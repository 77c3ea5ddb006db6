package com.zaltador.bjsdk_mainland_new.presenter.account.findpwd;

import android.content.Context;

/**
 * Finding a password: the account's bound phone or email, a code sent to it, then a new password.
 */
public interface IPswFindNewPresenter {
    void findPwdOption(Context context, String account);

    void getVerifyCode(Context context, String account);

    void getEmailVerifyCode(Context context, String account);

    void checkVerifyCode(Context context, String key, String code);

    void checkVerifyCodeEmail(Context context, String key, String code);

    void findPswReset(Context context, String key, String code, String psw);

    void findPswResetEmail(Context context, String key, String code, String psw);
}
