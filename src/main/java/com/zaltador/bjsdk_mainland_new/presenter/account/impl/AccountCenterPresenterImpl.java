package com.zaltador.bjsdk_mainland_new.presenter.account.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountCenterPresenter;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

/**
 * The account centre's presenter for the page that made it.
 */
public class AccountCenterPresenterImpl implements IAccountCenterPresenter {

    private final Context context;
    private final IBaseView view;

    public AccountCenterPresenterImpl(Context context, IBaseView view) {
        this.context = context;
        this.view = view;
    }
}
