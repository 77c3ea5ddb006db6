package com.zaltador.bjsdk_mainland_new.presenter.account;

/**
 * The account centre's presenter. Only the centre's pages call into it; the find-password pages
 * only make one.
 */
public interface IAccountCenterPresenter {
}
