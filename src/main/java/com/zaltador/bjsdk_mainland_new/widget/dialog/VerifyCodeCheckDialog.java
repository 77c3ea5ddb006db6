/*
 * A one-page dialog holding VerifyCodeCheckPage. The type, imgKey and IDealVerifyCode callback go
 * straight to the page, together with this dialog's page manager and the dialog.
 */
package com.zaltador.bjsdk_mainland_new.widget.dialog;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.ui.view.login.IDealVerifyCode;
import com.zaltador.bjsdk_mainland_new.ui.view.login.impl.VerifyCodeCheckPage;

/**
 * The image check (VerifyCodeCheckPage) for the request of the given type.
 */
public class VerifyCodeCheckDialog extends PageDialog {

    public VerifyCodeCheckDialog(Context context, int type, String imgKey, IDealVerifyCode dealVerifyCode) {
        super(context);
        showPage(new VerifyCodeCheckPage(context, type, imgKey, dealVerifyCode, getPageManager(), this));
    }
}
