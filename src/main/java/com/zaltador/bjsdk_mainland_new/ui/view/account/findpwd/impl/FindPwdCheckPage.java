/*
 * Shows where the SMS code was sent, requires six characters before checking, and sends the code
 * with the current mobile key to the presenter, which answers through the two view interfaces. The
 * mobile key starts from the params and is replaced each time the resend button brings back a new
 * one, so the check and the next page both use the latest key. On a right code, the key and the
 * entered code are handed to the reset page.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.impl;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.ICheckVerifyCodeView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindView;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditText;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Password recovery by SMS: the code sent to the bound phone (params mobileKey, account). A right
 * code moves on to FindPwdResetPage with mobileKey and checkCode; resend asks for a new key.
 */
public class FindPwdCheckPage extends BaseDialogPage implements ICheckVerifyCodeView, IPswFindView {

    private IPswFindNewPresenter presenter;
    private ClearEditText codeEditText;
    private TextView phoneTextView;
    /**
     * Holds the empty string until setView fills it from the params. getVerifyMobileKey is the
     * only writer.
     */
    private String mobileKey = "";

    public FindPwdCheckPage(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_find_password_check_page"), context, manager, dialog);
    }

    @Override
    public void setView() {
        presenter = new PswFindNewPresenterImpl(context, this);
        phoneTextView = (TextView) getView("bjmgf_sdk_checkCode_sendPhoneTextViewId");
        codeEditText = (ClearEditText) getView("bjmgf_sdk_check_verifyCode_contentEditTextId");
        getView("bjmgf_sdk_checkCode_nextStepBtnId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly six characters are sent to the server. An empty box gets the
                // please-input toast, and any other length gets the code-error toast without a
                // request: five digits, for example, show the error message.
                if (codeEditText.getEditText().length() == 6) {
                    showProgressDialog();
                    presenter.checkVerifyCode(context, mobileKey, codeEditText.getEditText());
                } else if (StringUtility.isEmpty(codeEditText.getEditText())) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_please_input_modify_code"), true);
                } else {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"), true);
                }
            }
        });
        ((Button) getView("bjmgf_sdk_checkCode_getBtnId")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Resend uses the account from the params. The new key comes back in
                // getVerifyMobileKey, which also closes this progress dialog.
                presenter.getVerifyCode(context, (String) getParams().get("account"));
            }
        });
        // Reuses the resend callback for the key passed in, so the first display and every resend
        // set mobileKey and the label in the same way.
        getVerifyMobileKey((String) getParams().get("mobileKey"));
    }

    @Override
    public void getVerifyMobileKey(String key) {
        dismissProgressDialog();
        mobileKey = key;
        // The label shows the key as returned by StringUtility.getMoblieKey with argument 1, not
        // the raw key.
        phoneTextView.setText(getString("bjmgf_sdk_find_password_code_sent_to") + StringUtility.getMoblieKey(key, 1));
    }

    @Override
    public void checkVerifyCodeSuccess() {
        dismissProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobileKey", mobileKey);
        // checkCode is read again from the box, so the reset page gets whatever text is there when
        // the reply arrives.
        map.put("checkCode", codeEditText.getEditText());
        FindPwdResetPage page = new FindPwdResetPage(context, manager, dialog);
        page.putParams(map);
        manager.replacePage(page);
    }

    @Override
    public void showError(String msg, int errorCode) {
        dismissProgressDialog();
        // Server and parse errors both go to the shared error-code handler after the dialog is
        // closed.
        BaseSdkTools.getInstance().dealErrorCode(context, msg, errorCode);
    }

    @Override
    public void showSuccess() {
        // A plain success only closes the dialog. Moving on happens in checkVerifyCodeSuccess.
        dismissProgressDialog();
    }
}
