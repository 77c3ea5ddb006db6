/*
 * Takes a new password, checks it twice on the device, then resets it through the presenter with
 * whichever key the previous page passed in. A non-empty mobileKey is used first; otherwise the
 * emailKey path runs, so a caller should put exactly one of the two keys. On success, the account
 * being recovered is stored under MODIFY_PASSWORD_USER_NAME and the page stack is cleared down to
 * the account login page.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.impl;

import android.content.Context;
import android.view.View;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.SpUtil;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.EditTextWithVisPwd;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import com.friendtime.sdkrule.AccountAndPassportRuleHelper;

/**
 * The new password after a checked code (params mobileKey or emailKey, checkCode). Success goes
 * back to the account login with the found account filled in.
 */
public class FindPwdResetPage extends BaseDialogPage implements IBaseView {

    private IPswFindNewPresenter presenter;
    private EditTextWithVisPwd passwordEditText;

    public FindPwdResetPage(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_find_password_reset_page"), context, manager, dialog);
    }

    @Override
    public void setView() {
        presenter = new PswFindNewPresenterImpl(context, this);
        passwordEditText = (EditTextWithVisPwd) getView("bjmgf_sdk_reset_password_editTextId");
        getView("bjmgf_sdk_reset_password_sureBtnId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEditText.getEditText();
                // Both checks must pass: the general password rule, and the rule for this password
                // with the account held as the find account. If either fails, the method returns
                // with no request and no progress dialog.
                if (!StringUtility.checkPasswordValid(context, password)
                        || !AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context, BJMGFSDKTools.getInstance().getFindAccount(), password)) {
                    return;
                }
                showProgressDialog();
                // The code the previous page already checked is sent again with the reset.
                String checkCode = (String) getParams().get("checkCode");
                // Example: params with mobileKey and checkCode call findPswReset. When mobileKey
                // is null or empty, findPswResetEmail is called with emailKey, which may itself be
                // null if the caller put neither key.
                if (!StringUtility.isEmpty((String) getParams().get("mobileKey"))) {
                    presenter.findPswReset(context, (String) getParams().get("mobileKey"), checkCode, password);
                } else {
                    presenter.findPswResetEmail(context, (String) getParams().get("emailKey"), checkCode, password);
                }
            }
        });
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        ToastUtil.showMessage(context, getString("bjmgf_sdk_floatWindow_accountManager_mofifypwdsuccess_relogin"), true);
        // The account name is taken from the find-account field of BJMGFSDKTools and written to
        // shared settings before the login page is created.
        SpUtil.setStringValue(context, "MODIFY_PASSWORD_USER_NAME", BJMGFSDKTools.getInstance().getFindAccount());
        manager.clearTopPage(new com.zaltador.bjsdk_mainland_new.ui.view.login.impl.AccountLoginView(context, manager, dialog));
    }

    @Override
    public void showError(String msg, int errorCode) {
        dismissProgressDialog();
        // Errors close the dialog and go to the shared error-code handler; the typed password
        // stays in the box for another try.
        BaseSdkTools.getInstance().dealErrorCode(context, msg, errorCode);
    }
}
