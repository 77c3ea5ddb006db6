/*
 * Runs the dialog page where a user recovering a password enters a six-digit code sent by email.
 * setView reads the "account" and "emailKey" params, wires the back, next and resend buttons,
 * shows the email key (passed through StringUtility.getMoblieKey), and starts a 60-second
 * countdown that keeps resend disabled. The presenter calls back into this page.
 * checkVerifyCodeSuccess hands the key and code to FindPwdResetPage. getVerifyEmailKey stores a
 * fresh key and restarts the countdown. showError and showSuccess close the progress dialog.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.impl;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.ICheckVerifyCodeView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindByEmailView;
import com.zaltador.bjsdk_mainland_new.utils.PollingTimeoutTask;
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

public class FindPwdEmailCheckPage extends BaseDialogPage implements ICheckVerifyCodeView, IPswFindByEmailView {
    private final String TAG = FindPwdEmailCheckPage.class.getSimpleName();
    /**
     * 帐号没有绑定手机号发送邮箱验证码按钮
     */
    private Button mResetButton;
    private TextView mSentEmailTextView;
    /**
     * Countdown for the resend button. A new task replaces it on each restart, and it is suspended
     * when the user goes back or the check succeeds.
     */
    private PollingTimeoutTask pollingTask;
    private IPswFindNewPresenter mIPswFindNewPresenter;

    private ClearEditText mCheckCodeEditText; // 用户输入的验证码
    private Button mNextStepButton;
    private String currentAccount;
    /**
     * 重新获取验证码计时
     */
    private int mResetTime = 60;
    /**
     * 60秒超时时间
     */
    private final int Reset_Max_Timeout = mResetTime * 1000;

    /**
     * One tick per 1000 ms, so a 60000 ms timeout gives about 60 tick updates.
     */
    private final int Reset_Period = 1000;
    /**
     * Starts empty. It is filled from the page params in setView, replaced after a successful
     * resend, and sent with the typed code.
     */
    private String emailKey = "";

    public FindPwdEmailCheckPage(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context,
                "bjmgf_sdk_find_password_email_check_page"), context, manager, dialog);
    }

    @Override
    public void setView() {
        mSentEmailTextView = (TextView) getView("bjmgf_sdk_checkCode_sendEmailTextViewId");
        mNextStepButton = (Button) pageView.findViewById(ReflectResourceId.getViewId(context,
                "bjmgf_sdk_email_checkCode_nextStepBtnId"));
        /**
         * 点击重新获取验证码
         */
        mResetButton = (Button) pageView.findViewById(ReflectResourceId.getViewId(
                context, "bjmgf_sdk_checkCode_getBtnId"));

        mCheckCodeEditText = (ClearEditText) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_email_check_verifyCode_contentEditTextId"));
        mIPswFindNewPresenter = new PswFindNewPresenterImpl(context, this);
        // Kept for the resend button, which asks the presenter for a new code for this account.
        currentAccount = (String)getParams().get("account");

        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the countdown so it no longer updates this page's button after leaving it.
                if (pollingTask != null) {
                    pollingTask.suspendPolling();
                }
                manager.previousPage();
            }
        });

        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is checked before trimming. For example, "123456" is submitted, "   "
                // gets the please-input toast, and "12345" gets the error toast.
                if (mCheckCodeEditText.getEditText().length() == 6) {
                    showProgressDialog();
                    mIPswFindNewPresenter.checkVerifyCodeEmail(context, emailKey, mCheckCodeEditText.getEditText());
                } else if (StringUtility.isEmpty(mCheckCodeEditText.getEditText()
                        .trim())) {
                    ToastUtil.showMessage(context,
                            getString("bjmgf_sdk_please_input_modify_code"), true);
                } else {
                    ToastUtil.showMessage(context,
                            getString("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"), true);
                }
            }
        });

        mResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed again by getVerifyEmailKey on success or by showError on failure.
                showProgressDialog();
                mIPswFindNewPresenter.getEmailVerifyCode(context, currentAccount);
            }
        });

        // The listeners above read emailKey at click time, so they use this value or any later one
        // set by getVerifyEmailKey.
        emailKey = (String)getParams().get("emailKey");

        mSentEmailTextView.setText(mSentEmailTextView.getText() + StringUtility.getMoblieKey(emailKey, 1));

        // The countdown begins at setup, so resend stays unavailable for the first 60 seconds on
        // this page.
        setPollingResetStart();
    }

    /**
     * 倒计时开始
     */
    public void setPollingResetStart() {
        // Restores the full count, so a restart after a resend counts down from 60 again. The
        // button stays grey and disabled until onTimeout.
        mResetTime = 60;
        mResetButton.setEnabled(false);
        mResetButton.setBackgroundResource(ReflectResourceId.getDrawableId(context,
                "bjmgf_sdk_btn_gray_normal_big"));
        mResetButton.setText(resetTimeText());
        pollingTask = new PollingTimeoutTask(Reset_Period, 0, Reset_Max_Timeout, new PollingTimeoutTask.PollingListener() {
            @Override
            public void onTimeout() {
                // After the timeout the button shows the resend text and is enabled with the blue
                // style.
                mResetButton.setText(getString("bjmgf_sdk_floatWindow_accountManager_resendStr"));
                mResetButton.setEnabled(true);
                mResetButton.setBackgroundResource(ReflectResourceId.getDrawableId(context,
                        "bjmgf_sdk_blue_button_big_selector"));
            }

            @Override
            public void onExecute() {
                // The text is set before the decrement, so the first tick still shows 60 and
                // leaves mResetTime at 59.
                mResetButton.setText(resetTimeText());
                mResetTime--;
            }
        });
        pollingTask.startPolling();
    }

    /**
     * 计时显示
     */
    protected String resetTimeText() {
        // getString with an argument substitutes mResetTime into the resource's format text.
        String resetTimeStr = context.getResources().getString(
                ReflectResourceId.getStringId(context, "bjmgf_sdk_register_dialog_checkCodeReSetBtnStr"),
                mResetTime);
        return String.format(resetTimeStr);
    }

    @Override
    public void checkVerifyCodeSuccess() {
        // Closes the dialog opened by the next button.
        dismissProgressDialog();
        if (pollingTask != null) {
            pollingTask.suspendPolling();
        }
        // The key and the verified code are passed to the reset page as params under these names.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("emailKey", emailKey);
        map.put("checkCode", mCheckCodeEditText.getEditText());
        FindPwdResetPage findPwdResetPage = new FindPwdResetPage(context, manager, dialog);
        findPwdResetPage.putParams(map);
        manager.replacePage(findPwdResetPage);
    }

    @Override
    public void showError(String msg, int errorCode) {
        dismissProgressDialog();
        // Message and error code are handled by BaseSdkTools after the progress dialog closes.
        BaseSdkTools.getInstance().dealErrorCode(context, msg, errorCode);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void getVerifyEmailKey(String key) {
        dismissProgressDialog();
        // The next check uses the key from the latest send. Restarting the countdown disables
        // resend again for 60 seconds.
        this.emailKey = key;
        setPollingResetStart();
        ToastUtil.showMessage(context, getString("bjmgf_sdk_getemail_verifycode_success"), true);
    }
}
