/*
 * A page shown inside a BJMGFDialog. Quitting dismisses that dialog. The helpers show the welcome
 * dialog after a login and toggle views found by resource name.
 */
package com.friendtime.foundation.ui.page;

import android.content.Context;
import android.view.View;

import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.widget.dialog.WelComeDialog;

/**
 * A page in the login dialog (BJMGFDialog).
 */
public abstract class BaseDialogPage extends BasePage {

    protected BJMGFDialog dialog;

    public BaseDialogPage(int layoutId, Context context, PageManager manager, BJMGFDialog dialog) {
        super(layoutId, context, manager);
        this.dialog = dialog;
    }

    @Override
    public void quit() {
        dialog.dismiss();
    }

    /** After a login: closes the dialog and welcomes the player. */
    public void openWelcomePage() {
        dialog.dismiss();
        // The welcome dialog uses the SDK's current activity rather than this page's context,
        // since the page's dialog has just been dismissed.
        new WelComeDialog(BJMGFSdk.getDefault().activity).show();
    }

    public void showLoginHelp() {
        // The null check covers layouts that have no view of this name.
        View help = getView("bjmgf_sdk_login_help");
        if (help != null) {
            help.setVisibility(View.VISIBLE);
        }
    }

    public void showBack() {
        // backView is found only in onCreateView, so before the page is attached this does
        // nothing.
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBack() {
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }
    }
}
