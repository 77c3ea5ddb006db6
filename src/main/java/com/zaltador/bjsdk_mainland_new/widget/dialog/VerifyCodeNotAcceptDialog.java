package com.zaltador.bjsdk_mainland_new.widget.dialog;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.ui.view.register.impl.VerificationCodeNotFoundView;

/**
 * Help for an SMS code that did not come (VerificationCodeNotFoundView).
 */
public class VerifyCodeNotAcceptDialog extends PageDialog {

    public VerifyCodeNotAcceptDialog(Context context) {
        super(context);
        showPage(new VerificationCodeNotFoundView(context, getPageManager(), this));
    }
}
