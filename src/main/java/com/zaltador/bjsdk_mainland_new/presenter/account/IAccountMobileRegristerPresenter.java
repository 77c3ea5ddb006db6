package com.zaltador.bjsdk_mainland_new.presenter.account;

import android.content.Context;

/**
 * Phone and SMS-code sign-in (an unknown phone is registered).
 */
public interface IAccountMobileRegristerPresenter {
    void getMobileLoginKey(Context context, String phone);

    void mobileLogin(Context context, String phone, String code);
}
