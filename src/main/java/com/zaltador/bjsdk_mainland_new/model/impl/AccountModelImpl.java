/*
 * Maps each account call to one POST through ModelRequest, each with its own path, its own key
 * names and a request code that lets one listener tell the replies apart. Parameter names often
 * differ from the server keys, so check the pairs here before renaming anything. The two
 * password-reset calls share one path and differ only in the code chosen, so the code, not the
 * server path, says which step answered.
 */
package com.zaltador.bjsdk_mainland_new.model.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.model.IAccountModel;
import com.obbedex.http.callback.BaseResultCallbackListener;

import static com.zaltador.bjsdk_mainland_new.model.impl.ModelRequest.params;
import static com.zaltador.bjsdk_mainland_new.model.impl.ModelRequest.post;

public class AccountModelImpl implements IAccountModel {

    @Override
    public void login(Context context, String account, String password, BaseResultCallbackListener listener) {
        post(context, "user/login", params(context, "account", account, "password", password), 8, listener);
    }

    @Override
    public void register(Context context, String account, String password, BaseResultCallbackListener listener) {
        post(context, "user/register", params(context, "account", account, "password", password), 5, listener);
    }

    @Override
    public void autoLogin(Context context, String token, BaseResultCallbackListener listener) {
        post(context, "user/autoLogin", params(context, "token", token), 1, listener);
    }

    @Override
    public void displaceToken(Context context, String uid, String token, BaseResultCallbackListener listener) {
        post(context, "user/displaceToken", params(context, "uid", uid, "token", token), 2, listener);
    }

    @Override
    public void hwyAppLogin(Context context, String uid, String token, BaseResultCallbackListener listener) {
        // The HWY app's uid is sent under openId and its token under hwyToken, unlike
        // displaceToken, which sends the same two values as uid and token.
        post(context, "user/hwyLogin", params(context, "openId", uid, "hwyToken", token), 3, listener);
    }

    @Override
    public void tryPlay(Context context, BaseResultCallbackListener listener) {
        post(context, "user/tryPlay", params(context), 4, listener);
    }

    @Override
    public void tryChange(Context context, String account, String password, BaseResultCallbackListener listener) {
        post(context, "user/tryChange", params(context, "account", account, "password", password), 9, listener);
    }

    @Override
    public void platformRegister(Context context, String account, String openId, String password, BaseResultCallbackListener listener) {
        post(context, "user/platformRegister", params(context, "account", account, "openId", openId, "password", password), 12, listener);
    }

    @Override
    public void loadAccountList(Context context, BaseResultCallbackListener listener) {
        post(context, "user/accountList", params(context), 13, listener);
    }

    @Override
    public void oneKeyRegister(Context context, String uuid, BaseResultCallbackListener listener) {
        post(context, "user/oneKeyRegister", params(context, "uuid", uuid), 7, listener);
    }

    @Override
    public void getImgVerifyCode(Context context, String imgKey, BaseResultCallbackListener listener) {
        post(context, "captcha/image", params(context, "imgKey", imgKey), 64, listener);
    }

    @Override
    public void checkImgVerifyCode(Context context, int type, String imgKey, String code, BaseResultCallbackListener listener) {
        // params takes only strings, so the int type is turned into its decimal text here, e.g. 2
        // becomes "2".
        post(context, "captcha/check", params(context, "type", String.valueOf(type), "imgKey", imgKey, "code", code), 65, listener);
    }

    @Override
    public void getAccountInfo(Context context, BaseResultCallbackListener listener) {
        // Same idea as AccountCenterModelImpl.getAccountInfo but a different path and code (16,
        // not 66), so a listener serving both can tell which reply came back.
        post(context, "user/info", params(context), 16, listener);
    }

    @Override
    public void bindPhone(Context context, String phone, String smsCode, BaseResultCallbackListener listener) {
        post(context, "user/bindPhone", params(context, "mobile", phone, "code", smsCode), 17, listener);
    }

    @Override
    public void validateCodeForUnBindPhone(Context context, String smsCode, BaseResultCallbackListener listener) {
        post(context, "user/unbindPhone", params(context, "code", smsCode), 20, listener);
    }

    @Override
    public void findPwdOption(Context context, String account, BaseResultCallbackListener listener) {
        post(context, "user/findPwdOption", params(context, "account", account), 62, listener);
    }

    @Override
    public void mobileFindPsw(Context context, String account, BaseResultCallbackListener listener) {
        // The phone and email code requests send the same single account pair and differ only in
        // path (sms/ against email/) and in code, 10 against 70.
        post(context, "sms/findPwdCode", params(context, "account", account), 10, listener);
    }

    @Override
    public void emailFindPswNew(Context context, String account, BaseResultCallbackListener listener) {
        post(context, "email/findPwdCode", params(context, "account", account), 70, listener);
    }

    @Override
    public void resetPswForFindPsw(Context context, String mobileKey, String code, String psw, BaseResultCallbackListener listener) {
        // psw must not be null, since isEmpty is called on it before any request. An empty psw
        // posts the code check and is answered as 59; a password such as "abc" posts the reset and
        // is answered as 11, both to user/resetPwd with the same three keys.
        post(context, "user/resetPwd", params(context, "key", mobileKey, "code", code, "password", psw), psw.isEmpty() ? 59 : 11, listener);
    }

    @Override
    public void resetPswForFindPswByEmail(Context context, String emailKey, String code, String psw, BaseResultCallbackListener listener) {
        // Same path and keys as the phone reset; only the codes differ: "" gives 60 and any other
        // password 61, and a null psw throws before sending.
        post(context, "user/resetPwd", params(context, "key", emailKey, "code", code, "password", psw), psw.isEmpty() ? 60 : 61, listener);
    }
}
