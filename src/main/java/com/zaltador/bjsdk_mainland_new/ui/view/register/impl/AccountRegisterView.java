/*
 * Takes an account name and a password, runs three local checks on them, then calls the
 * presenter's register behind a progress dialog. The presenter answers through showSuccess, which
 * opens the welcome page, or through showError, which passes the code to the shared error handler
 * and leaves the form open for another try.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.register.impl;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountRegisterPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.BJMInputFilter;
import com.friendtime.foundation.widget.ClearEditText;
import com.friendtime.foundation.widget.EditTextWithVisPwd;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import com.friendtime.sdkrule.AccountAndPassportRuleHelper;

/**
 * Registers an account name and password (StringUtility's and AccountAndPassportRuleHelper's rules
 * first); the new account is then signed in and welcomed.
 */
public class AccountRegisterView extends BaseDialogPage implements IBaseView {

    /**
     * Both fields are read when the button is clicked, so the latest text is always the text that
     * gets checked.
     */
    private ClearEditText accountEditText;
    private EditTextWithVisPwd passwordEditText;
    private IAccountRegisterPresenter presenter;

    public AccountRegisterView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_register_page"), context, manager, dialog);
    }

    @Override
    public void setView() {
        presenter = new AccountPresenterImpl(context, this);
        accountEditText = (ClearEditText) getView("bjmgf_sdk_account_register_nameEditTextId");
        passwordEditText = (EditTextWithVisPwd) getView("bjmgf_sdk_account_register_passwordEditTextId");
        // BJMInputFilter is set on the name field only, and it replaces any filters that field
        // already had.
        accountEditText.getEdit().setFilters(new InputFilter[]{new BJMInputFilter()});
        getView("bjmgf_sdk_account_register_buttonId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too close together are dropped before anything is logged or sent,
                // so one press cannot start two registrations.
                if (Utility.isFastDoubleClickShortTime()) {
                    return;
                }
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_register_page", "bjmgf_sdk_account_register_buttonId", "");
                String account = accountEditText.getEditText();
                String password = passwordEditText.getEditText();
                // The checks run in order and stop at the first failure: the name, then the
                // password, then the rule helper, which checks the name and password as a pair.
                if (!StringUtility.checkAccountValid(context, account) || !StringUtility.checkPasswordValid(context, password)
                        || !AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context, account, password)) {
                    return;
                }
                showProgressDialog();
                // The progress dialog is shown only after all checks pass, so a rejected form
                // never leaves it open.
                presenter.register(context, account, password);
            }
        });
        // The close button dismisses the whole dialog, not only this page.
        BJMGFSDKTools.getInstance().showCloseDialogView(closeDialogView, context);
        closeDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showBack();
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        openWelcomePage();
    }

    @Override
    public void showError(String msg, int code) {
        dismissProgressDialog();
        // The fields are not cleared on failure.
        BaseSdkTools.getInstance().dealErrorCode(context, msg, code);
    }
}
