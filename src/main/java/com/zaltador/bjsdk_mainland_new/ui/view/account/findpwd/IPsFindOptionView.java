package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

/**
 * Which of phone and email the account has bound.
 */
public interface IPsFindOptionView extends IBaseView {
    void mobileFindSuccess(String mobile);

    void emailFindSuccess(String email);

    void mobileAndEmailFindSuccess(String mobile, String email);

    void findMobileAndEmailNull();
}
