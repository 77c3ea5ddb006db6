/*
 * View callback for a successful mobile code request, with its message.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.register;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

public interface IAskMobileVerifyCodeView extends IBaseView {
    void mobileVerifyCodeSuccess(String message);
}
