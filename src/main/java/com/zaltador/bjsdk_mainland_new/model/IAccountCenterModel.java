package com.zaltador.bjsdk_mainland_new.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * The account server's account-centre calls, with their request codes (the phone's are in
 * ISmsModel and IAccountModel).
 */
public interface IAccountCenterModel {
    /** 66 */
    void getAccountInfo(Context context, BaseResultCallbackListener listener);

    /** 67 */
    void bindIDCard(Context context, String name, String idNumber, BaseResultCallbackListener listener);

    /** 68 */
    void getEmailBindCode(Context context, String email, BaseResultCallbackListener listener);

    /** 69 */
    void bindEmail(Context context, String email, String code, BaseResultCallbackListener listener);

    /** 71 */
    void setAccountPwd(Context context, String password, BaseResultCallbackListener listener);

    /** 72 */
    void findIDInfo(Context context, BaseResultCallbackListener listener);
}
