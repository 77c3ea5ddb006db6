package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

/**
 * View callback that receives the email key the presenter returns when an email code is requested.
 */
public interface IPswFindByEmailView extends IBaseView {
    void getVerifyEmailKey(String emailKey);
}
