package com.zaltador.bjsdk_mainland_new.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * The account server's SMS calls, with their request codes.
 */
public interface ISmsModel {
    /** 18 */
    void getBindPhoneCode(Context context, String phone, BaseResultCallbackListener listener);

    /** 19 */
    void getUnBindPhoneCode(Context context, BaseResultCallbackListener listener);

    /** 6: the number that takes the one-key registration SMS */
    void sendInfo(Context context, BaseResultCallbackListener listener);

    /** 63 */
    void getMobileLoginKey(Context context, String phone, BaseResultCallbackListener listener);

    /** 14 */
    void mobileLogin(Context context, String phone, String code, BaseResultCallbackListener listener);
}
