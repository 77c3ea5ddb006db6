package com.zaltador.bjsdk_mainland_new.ui.view.account.bindphone;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

public interface IBindPhoneView extends IBaseView {
    /** The phone is bound; data is the server's reply. */
    void bindPhoneSuccess(String data);
}
