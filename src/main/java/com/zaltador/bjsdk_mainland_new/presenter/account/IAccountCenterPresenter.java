package com.zaltador.bjsdk_mainland_new.presenter.account;

import android.content.Context;

/**
 * The account centre and its bind pages.
 */
public interface IAccountCenterPresenter {
    /** The account as the centre shows it. */
    void getAccountInfo(Context context);

    /** The real name and ID number bound to the account. */
    void findIDInfo(Context context);

    void bindIDCard(String name, String idNumber);

    void getSmsCodeByBindPhone(Context context, String phone);

    void bindPhone(Context context, String phone, String code);

    void getEmailBindCode(Context context, String email);

    void bindEmailNew(Context context, String email, String code);

    /** Sets the first password of an account that has none. */
    void setAccountPwd(String password);
}
