package com.zaltador.bjsdk_mainland_new.ui.view.register;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

public interface ISmsView extends IBaseView {
    /** The number that takes the one-key registration SMS. */
    void showGetInfoSuccess(String number);
}
