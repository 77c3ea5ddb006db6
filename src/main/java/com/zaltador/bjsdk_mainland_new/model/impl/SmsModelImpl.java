/*
 * Sends the SMS-code requests and the phone sign-in as single POSTs through ModelRequest, each
 * with its own path and request code; wherever a number is sent it goes under the key mobile.
 */
package com.zaltador.bjsdk_mainland_new.model.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.model.ISmsModel;
import com.obbedex.http.callback.BaseResultCallbackListener;

import static com.zaltador.bjsdk_mainland_new.model.impl.ModelRequest.params;
import static com.zaltador.bjsdk_mainland_new.model.impl.ModelRequest.post;

public class SmsModelImpl implements ISmsModel {

    @Override
    public void getBindPhoneCode(Context context, String phone, BaseResultCallbackListener listener) {
        post(context, "sms/bindCode", params(context, "mobile", phone), 18, listener);
    }

    @Override
    public void getUnBindPhoneCode(Context context, BaseResultCallbackListener listener) {
        post(context, "sms/unbindCode", params(context), 19, listener);
    }

    @Override
    public void sendInfo(Context context, BaseResultCallbackListener listener) {
        post(context, "sms/info", params(context), 6, listener);
    }

    @Override
    public void getMobileLoginKey(Context context, String phone, BaseResultCallbackListener listener) {
        // The same key mobile as the bind code, but a separate path and code 63, so a listener can
        // tell it from the bind code (18).
        post(context, "sms/loginCode", params(context, "mobile", phone), 63, listener);
    }

    @Override
    public void mobileLogin(Context context, String phone, String code, BaseResultCallbackListener listener) {
        // Posts under user/ rather than sms/, the same prefix as the password and token sign-ins
        // in AccountModelImpl.
        post(context, "user/mobileLogin", params(context, "mobile", phone, "code", code), 14, listener);
    }
}
