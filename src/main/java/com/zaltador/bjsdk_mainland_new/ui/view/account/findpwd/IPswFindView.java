package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

/**
 * View callback that receives the mobile key the presenter returns when an SMS code is requested.
 */
public interface IPswFindView extends IBaseView {
    void getVerifyMobileKey(String mobileKey);
}
