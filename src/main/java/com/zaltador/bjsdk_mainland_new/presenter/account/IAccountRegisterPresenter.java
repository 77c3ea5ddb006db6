package com.zaltador.bjsdk_mainland_new.presenter.account;

import android.content.Context;

/**
 * Registers an account name with a password, then signs it in.
 */
public interface IAccountRegisterPresenter {
    void register(Context context, String account, String password);
}
