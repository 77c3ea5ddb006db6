package com.zaltador.bjsdk_mainland_new.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * The account server's account calls; each reply comes to the listener with the request code
 * given beside it.
 */
public interface IAccountModel {
    /** 8 */
    void login(Context context, String account, String password, BaseResultCallbackListener listener);

    /** 5 */
    void register(Context context, String account, String password, BaseResultCallbackListener listener);

    /** 1 */
    void autoLogin(Context context, String token, BaseResultCallbackListener listener);

    /** 2 */
    void displaceToken(Context context, String uid, String token, BaseResultCallbackListener listener);

    /** 3 */
    void hwyAppLogin(Context context, String uid, String token, BaseResultCallbackListener listener);

    /** 4 */
    void tryPlay(Context context, BaseResultCallbackListener listener);

    /** 9 */
    void tryChange(Context context, String account, String password, BaseResultCallbackListener listener);

    /** 12 */
    void platformRegister(Context context, String account, String openId, String password, BaseResultCallbackListener listener);

    /** 13 */
    void loadAccountList(Context context, BaseResultCallbackListener listener);

    /** 7 */
    void oneKeyRegister(Context context, String uuid, BaseResultCallbackListener listener);

    /** 64 */
    void getImgVerifyCode(Context context, String imgKey, BaseResultCallbackListener listener);

    /** 65 */
    void checkImgVerifyCode(Context context, int type, String imgKey, String code, BaseResultCallbackListener listener);

    /** 16 */
    void getAccountInfo(Context context, BaseResultCallbackListener listener);

    /** 17 */
    void bindPhone(Context context, String phone, String smsCode, BaseResultCallbackListener listener);

    /** 20 */
    void validateCodeForUnBindPhone(Context context, String smsCode, BaseResultCallbackListener listener);

    /** 62 */
    void findPwdOption(Context context, String account, BaseResultCallbackListener listener);

    /** 10 */
    void mobileFindPsw(Context context, String account, BaseResultCallbackListener listener);

    /** 70 */
    void emailFindPswNew(Context context, String account, BaseResultCallbackListener listener);

    /** 59 when psw is "" (checks the code only), else 11 */
    void resetPswForFindPsw(Context context, String mobileKey, String code, String psw, BaseResultCallbackListener listener);

    /** 60 when psw is "" (checks the code only), else 61 */
    void resetPswForFindPswByEmail(Context context, String emailKey, String code, String psw, BaseResultCallbackListener listener);
}
