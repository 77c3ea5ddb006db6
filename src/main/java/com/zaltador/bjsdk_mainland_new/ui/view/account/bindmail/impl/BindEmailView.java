/*
 * Runs the page that binds an email address to the current account. It checks the typed address,
 * asks the account presenter to send a verification code, and then submits the address and code
 * together. The presenter reports back through showSuccess, showError and bindEmailSuccess. Once a
 * code is sent, a polling task tagged with this class's simple name starts. The two
 * onEventMainThread handlers use its tick and timeout events to count the resend button down and
 * then re-enable it. The click listeners call the presenter that setView creates, so setView has
 * to run before any click is handled.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.bindmail.impl;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountCenterPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountCenterPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.bindmail.IBindEmailView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.impl.AccountCenterView;
import com.zaltador.bjsdk_mainland_new.utils.PollingTaskUtil;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.utils.Utility;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;

public class BindEmailView extends BaseActivityPage implements IBindEmailView {
    /**
     * Both the name of the polling task this page starts and the filter for incoming polling
     * events, so ticks and timeouts from other pages' tasks are ignored here.
     */
    private final String TAG = BindEmailView.class.getSimpleName();
    private final int Timeout_Max = 60;
    private int period = 1000;
    private int delay = 0;
    private int maxTime = 60000;
    private RelativeLayout mBackLayout = null;//返回上一页
    private ClearEditTextFullScreen mCodeEditText = null;
    private ClearEditTextFullScreen mEmailEditText = null;
    private Button mGetVerifyCodeButton = null;
    private Button mNextStep;
    private IAccountCenterPresenter iAccountCenterPresenter;
    private String email = "";
    /**
     * Seconds left before another code may be requested: set to 60 when a code is sent and when
     * the countdown times out, and lowered by one on each tick.
     */
    private int resendTime = Timeout_Max;
    private TextView mDesc;

    public BindEmailView(Context context, PageManager manager,
                         BJMGFActivity activity) {
        // The layout is found by resource name at runtime through ReflectResourceId, not by a
        // generated constant.
        super(
                ReflectResourceId.getLayoutId(context,
                        "bjmgf_sdk_dock_account_bindemail"), context, manager, activity);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void setView() {
        // The presenter gets this page as its view, which routes its results back into
        // showSuccess, showError and bindEmailSuccess.
        iAccountCenterPresenter = new AccountCenterPresenterImpl(context, this);
    }

    @Override
    public void onCreateView(View view) {
        mBackLayout = (RelativeLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_backLlId"));
        mGetVerifyCodeButton = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_getId"));
        mEmailEditText = (ClearEditTextFullScreen) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_editTextId_email"));
        mCodeEditText = (ClearEditTextFullScreen) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_editTextId_checkcode"));
        mNextStep = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_ok"));
        mDesc = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_bind_email_desc"));
        // The hint string from resources is a format pattern, and the current public number fills
        // its placeholder.
        mDesc.setText(String.format(Utility.getString("bjmgf_sdk_bindemail_warn_hint", context), BJMGFSDKTools.getInstance().getCurrentPublicNumber(context)));
        mBackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared polling is suspended before leaving, so countdown events stop arriving
                // for a page that is no longer shown.
                PollingTaskUtil.getDefault().suspendGlobalPolling();
                manager.previousPage();
            }
        });
        mGetVerifyCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is re-read on every click, and an empty value is rejected before the
                // format check. The progress dialog opens only after both checks pass, so a
                // rejected input never leaves a dialog showing.
                email = mEmailEditText.getEditText();
                    if (StringUtility.isEmpty(email)) {
                        ToastUtil.showMessage(context, getString("bjmgf_sdk_InputEmailNullStr"), true);
                        return;
                    } else if (!StringUtility.isEmail(email)) {
                        ToastUtil.showMessage(context, getString("bjmgf_sdk_InputEmailErrorStr"), true);
                        return;
                    }
                showProgressDialog();
                iAccountCenterPresenter.getEmailBindCode(context, email);
            }
        });
        mNextStep.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                email = mEmailEditText.getEditText();
                    if (StringUtility.isEmpty(email)) {
                        ToastUtil.showMessage(context, getString("bjmgf_sdk_InputEmailNullStr"), true);
                        return;
                    } else if (!StringUtility.isEmail(email)) {
                        ToastUtil.showMessage(context, getString("bjmgf_sdk_InputEmailErrorStr"), true);
                        return;
                    }
                // The code is trimmed before both checks, so surrounding spaces don't count: "
                // 123456 " passes, while "12345" fails the six-character rule.
                if (StringUtility.isEmpty(mCodeEditText.getEditText().trim())) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_please_input_modify_code"), true);
                    return;
                } else {
                    if (mCodeEditText.getEditText().trim().length() != 6) {
                        ToastUtil.showMessage(context, getString("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"), true);
                        return;
                    }
                }
                showProgressDialog();
                iAccountCenterPresenter.bindEmailNew(context, email, mCodeEditText.getEditText().trim());
            }
        });
        super.onCreateView(view);
    }

    /**
     * For example, the first tick after a send takes resendTime from 60 to 59, disables the button
     * and shows 59 through the resource's format pattern.
     */
    public void onEventMainThread(final PollingTaskUtil.PollingExecuteEvent event) {
        if (event.getTaskTag().equals(TAG)) {
            resendTime--;
            initPollingRsendTv(true);
            mGetVerifyCodeButton.setText(resetTimeText());
        }
    }

    /**
     * The timeout restores the plain resend label in place of the countdown text.
     */
    public void onEventMainThread(final PollingTaskUtil.PollingTimeoutEvent event) {
        // Only this page's polling timeout refills the count to 60.
        if (event.getTaskTag().equals(TAG)) {
            resendTime = Timeout_Max;
            initPollingRsendTv(false);
            mGetVerifyCodeButton.setText(getString("bjmgf_sdk_floatWindow_accountManager_resendStr"));
        }

    }

    private String resetTimeText() {
        return String.format(context.getResources().getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_floatWindow_accountManager_checkPhone_receiveCodeToastRightStr")), resendTime);
    }

    private void initPollingRsendTv(boolean polling) {
        // While polling, the button is disabled and gets the not-enabled drawable; otherwise it is
        // enabled with the blue selector.
        this.mGetVerifyCodeButton.setEnabled(!polling);
        mGetVerifyCodeButton.setBackgroundResource(ReflectResourceId.getDrawableId(context,
                polling ? "bjmgf_sdk_btn_red_not_enable_small" : "bjmgf_sdk_blue_button_small_selector"));
    }

    @Override
    public void showError(String error, int errorCode) {
        dismissProgressDialog();
        // Any failure, from either the code request or the bind request, closes the progress
        // dialog and is handed to the shared error handler.
        BaseSdkTools.getInstance().dealErrorCode(context, error, errorCode);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        // The count is reset before starting so each new countdown begins at 60. The task ticks
        // every 1000 ms with no delay, capped at 60000 ms, which gives about 60 ticks before the
        // timeout event.
        resendTime = Timeout_Max;
        PollingTaskUtil.getDefault().startPollingTask(1000, 0, 60000, TAG);
        ToastUtil.showMessage(context, context.getString(
                ReflectResourceId.getStringId(context, "bjmgf_sdk_getemail_verifycode_success")), true);
    }


    @Override
    public void bindEmailSuccess(String accountInfo) {
        dismissProgressDialog();
        // The countdown is stopped before a fresh account center page is handed to the page
        // manager's clearTopPage.
        PollingTaskUtil.getDefault().suspendGlobalPolling();
        AccountCenterView accountCenterView = new AccountCenterView(context, manager, activity);
        manager.clearTopPage(accountCenterView);
    }
}
