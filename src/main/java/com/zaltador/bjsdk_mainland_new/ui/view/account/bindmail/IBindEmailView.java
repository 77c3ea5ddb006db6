package com.zaltador.bjsdk_mainland_new.ui.view.account.bindmail;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

public interface IBindEmailView extends IBaseView {
    /** The email is bound; accountInfo is the server's reply. */
    void bindEmailSuccess(String accountInfo);
}
