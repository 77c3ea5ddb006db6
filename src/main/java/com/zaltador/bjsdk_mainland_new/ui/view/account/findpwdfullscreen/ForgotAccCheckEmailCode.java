/*
 * Checks a six-character email code against the current email key and, once the presenter confirms
 * it, opens FindResetPwdView in this page's place. The key is read from the params in setView and
 * replaced whenever the resend button gets a new one back. The check and the next page both use
 * that field. An isFindFromFull marker travels with the key and the code.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen;

import android.content.Context;
import android.view.View;

import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.ICheckVerifyCodeView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindByEmailView;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * Forgot account, found by email: the code sent there (params emailKey, account). A right code
 * moves on to FindResetPwdView, marked as found from the full-screen pages.
 */
public class ForgotAccCheckEmailCode extends BaseActivityPage implements ICheckVerifyCodeView, IPswFindByEmailView {

    private IPswFindNewPresenter presenter;
    private ClearEditTextFullScreen codeEditText;
    private String emailKey = "";

    public ForgotAccCheckEmailCode(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_email_checkcode"), context, manager, activity);
    }

    @Override
    public void setView() {
        presenter = new PswFindNewPresenterImpl(context, this);
        // Read before the label is set, so the label shows the key from the params.
        emailKey = (String) getParams().get("emailKey");
        codeEditText = (ClearEditTextFullScreen) getView("bjmgf_sdk_float_account_manager_bindemail_editTextId");
        getView("bjmgf_sdk_account_manager_bindemail_backLlId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the previous page without sending any request.
                manager.previousPage();
            }
        });
        getView("bjmgf_sdk_account_manager_bindemail_nextId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the dialog check page, an empty box gets the same code-error toast as a
                // wrong length, and only exactly six characters are sent.
                if (codeEditText.getEditText().length() == 6) {
                    showProgressDialog();
                    presenter.checkVerifyCodeEmail(context, emailKey, codeEditText.getEditText());
                } else {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"), true);
                }
            }
        });
        getView("bjmgf_sdk_check_bindemail_getVerifyCodeBtnId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Resends by account. The new key comes back in getVerifyEmailKey.
                presenter.getEmailVerifyCode(context, (String) getParams().get("account"));
            }
        });
        ((android.widget.TextView) getView("bjmgf_sdk_messageTextViewId")).setText(StringUtility.getMoblieKey(emailKey, 1));
    }

    @Override
    public void getVerifyEmailKey(String key) {
        dismissProgressDialog();
        // The next check and the reset page use this new key.
        emailKey = key;
    }

    @Override
    public void checkVerifyCodeSuccess() {
        dismissProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("emailKey", emailKey);
        map.put("checkCode", codeEditText.getEditText());
        // The marker is the string "1", passed on as a page param.
        map.put("isFindFromFull", "1");
        FindResetPwdView page = new FindResetPwdView(context, manager, activity);
        page.putParams(map);
        manager.replacePage(page);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String msg, int errorCode) {
        dismissProgressDialog();
        // Errors close the dialog and go to the shared error-code handler, so the user stays on
        // this page.
        BaseSdkTools.getInstance().dealErrorCode(context, msg, errorCode);
    }
}
