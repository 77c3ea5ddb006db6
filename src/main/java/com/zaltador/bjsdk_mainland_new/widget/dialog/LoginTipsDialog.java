/*
 * A page dialog whose only page is LoginTipsPage, which is given this dialog's page manager and
 * the dialog itself.
 */
package com.zaltador.bjsdk_mainland_new.widget.dialog;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.ui.view.login.impl.LoginTipsPage;

/**
 * The login help (LoginTipsPage).
 */
public class LoginTipsDialog extends PageDialog {

    public LoginTipsDialog(Context context) {
        super(context);
        showPage(new LoginTipsPage(context, getPageManager(), this));
    }
}
