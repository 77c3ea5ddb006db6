/*
 * Runs the page that binds a phone number to the current account, using the same request-code,
 * countdown and submit flow as the email page. The presenter sends the SMS code and performs the
 * bind, and the page's polling task drives the resend countdown through the onEventMainThread
 * handlers. Error code 14001 from the presenter opens a verification-code check dialog instead of
 * the generic error handling, and that dialog's success path reuses showSuccess. On a successful
 * bind, the number from the input field is written into shared preferences and into the current
 * passport's saved account record before the account center page is shown.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.bindphone.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountCenterPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountCenterPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.bindphone.IBindPhoneView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.impl.AccountCenterView;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDealVerifyCode;
import com.zaltador.bjsdk_mainland_new.utils.PollingTaskUtil;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeCheckDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeNotAcceptDialog;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.AccountUtil;
import com.friendtime.foundation.utils.SpUtil;
import com.obbedex.sdk.ft_auth.util.CertificationUtil;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;
import com.alibaba.fastjson.JSON;

public class BindPhoneNewView extends BaseActivityPage implements IBindPhoneView {
    /**
     * Names the polling task started in showSuccess and filters the events handled below, so only
     * this page's countdown changes the button.
     */
    private final String TAG = BindPhoneNewView.class.getSimpleName();
    private final int Timeout_Max = 60;
    private int period = 1000;
    private int delay = 0;
    private int maxTime = 60000;
    // 初始化成员变量
    private RelativeLayout mBackLayout = null;//返回上一页
    private ClearEditTextFullScreen mPhoneEditText = null;//输入框 手机号码
    private ClearEditTextFullScreen mCodeEditText = null;// 验证码输入框
    private Button mGetVerifyCodeButton = null; // 重新获取验证码
    private Button mCompleteButton;
    private IAccountCenterPresenter iAccountCenterPresenter;
    private View keyboardView;
    private TextView notReceiveCode;
    /**
     * Seconds left in the resend countdown: 60 after each successful code send or timeout, and one
     * less after each tick.
     */
    private int resendTime = Timeout_Max;
    private TextView mHintOne;

    public BindPhoneNewView(Context context, PageManager manager,
                            BJMGFActivity activity) {
        super(
                ReflectResourceId.getLayoutId(context,
                        "bjmgf_sdk_bindphone_new"), context, manager, activity);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void setView() {
        // Creating the presenter with this page as its view sends its callbacks to showError,
        // showSuccess and bindPhoneSuccess.
        iAccountCenterPresenter = new AccountCenterPresenterImpl(context, this);
    }

    @Override
    public void onCreateView(View view) {
        mHintOne =  view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_bind_phone_checkCode_mhintone"));
        mBackLayout = (RelativeLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_checkphone_backLlId"));
        mCompleteButton = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_manager_checkphone_completeId"));
        mGetVerifyCodeButton = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_check_phone_getVerifyCodeBtnId"));
        mPhoneEditText = (ClearEditTextFullScreen) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindphone_editTextId"));
        mCodeEditText = (ClearEditTextFullScreen) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_checkphone_editTextId"));
        keyboardView = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_checkphone_keyboard"));
        notReceiveCode = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_modify_code_not_receiver_tv"));
        notReceiveCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new help dialog is built on every tap.
                new VerifyCodeNotAcceptDialog(context).show();
            }
        });
        mBackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PollingTaskUtil.getDefault().suspendGlobalPolling();
                // If nothing sits below this page in the manager's stack, back quits the page
                // instead of navigating.
                if (manager.getPreviousPage() != null) {
                    manager.previousPage();
                } else {
                    quit();
                }
            }
        });
        mGetVerifyCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too soon after the previous one are dropped, so repeated taps
                // don't send several SMS requests.
                if (Utility.isFastDoubleClickShortTime()) return;

                    // The number format check takes the context, and failing it simply ends the
                    // click with no request sent.
                    if (!StringUtility.checkPhoneNumberFormat(context, mPhoneEditText.getEditText()))
                        return;


                showProgressDialog();
                iAccountCenterPresenter.getSmsCodeByBindPhone(context, mPhoneEditText.getEditText());
            }
        });
        mCompleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtility.checkPhoneNumberFormat(context, mPhoneEditText.getEditText())) {
                    return;
                }
                // After trimming, the code must be non-empty and exactly six characters long, so
                // "12345" or "1234567" is rejected before any request.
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
                iAccountCenterPresenter.bindPhone(context, mPhoneEditText.getEditText(), mCodeEditText.getEditText().trim());
            }
        });
        super.onCreateView(view);
    }


    /**
     * For example, the third tick after a send leaves resendTime at 57, and the disabled button
     * shows 57.
     */
    public void onEventMainThread(final PollingTaskUtil.PollingExecuteEvent event) {
        if (event.getTaskTag().equals(TAG)) {
            resendTime--;
            initPollingRsendTv(true);
            mGetVerifyCodeButton.setText(resetTimeText());
        }
    }

    public void onEventMainThread(final PollingTaskUtil.PollingTimeoutEvent event) {
        // Only this page's polling timeout refills the count to 60.
        if (event.getTaskTag().equals(TAG)) {
            resendTime = Timeout_Max;
            initPollingRsendTv(false);
            mGetVerifyCodeButton.setText(getString("bjmgf_sdk_floatWindow_accountManager_resendStr"));
        }

    }

    private String resetTimeText() {
        // The string resource is a format pattern that receives the current resendTime.
        return String.format(context.getResources().getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_floatWindow_accountManager_checkPhone_receiveCodeToastRightStr")), resendTime);
    }

    private void initPollingRsendTv(boolean polling) {
        // True means the countdown is running: the button is disabled with the not-enabled
        // drawable. False restores the enabled blue selector.
        this.mGetVerifyCodeButton.setEnabled(!polling);
        mGetVerifyCodeButton.setBackgroundResource(ReflectResourceId.getDrawableId(context,
                polling ? "bjmgf_sdk_btn_red_not_enable_small" : "bjmgf_sdk_blue_button_small_selector"));
    }

    @Override
    public void showError(String error, int errorCode) {
        dismissProgressDialog();
        // Code 14001 opens a VerifyCodeCheckDialog carrying the error text, and the dialog's
        // listener routes its result back into this page. Every other code goes to the shared
        // handler.
        if(errorCode==14001){
            new VerifyCodeCheckDialog(context, 18, error, new IDealVerifyCode() {
                @Override
                public void onSuccess(String vcode) {
                    // A passed check is treated like a sent code: a toast appears and the
                    // 60-second countdown starts.
                    showSuccess();
                }

                @Override
                public void onError(String error,int errorCode) {
                    // A failed check re-enters showError, so another 14001 opens a fresh dialog.
                    showError(error,errorCode);
                }
            }).show();
        }else {
            BaseSdkTools.getInstance().dealErrorCode(context, error, errorCode);
        }
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        ToastUtil.showMessage(context, context.getString(
                ReflectResourceId.getStringId(context, "bjmgf_sdk_sendMessageSuccessedStr")), true);
        // The count is reset to 60 before starting a task that ticks every 1000 ms with no delay,
        // capped at 60000 ms.
        resendTime = Timeout_Max;
        PollingTaskUtil.getDefault().startPollingTask(1000, 0, 60000, TAG);
    }

    @Override
    public void bindPhoneSuccess(String data) {
        dismissProgressDialog();
        // The countdown stops first, so no tick reaches the button after the page is replaced.
        PollingTaskUtil.getDefault().suspendGlobalPolling();
        PassPort passPort= BaseSdkTools.getInstance().getCurrentPassPort();
        // The bound number is stored under a key made from the CertificationUtil prefix plus the
        // passport uid.
        SpUtil.setStringValue(context, CertificationUtil.GET_CURRENT_ACCOUNT_BIND_MOBILE_STATE + passPort.getUid(), mPhoneEditText.getEditText());
        // The current passport gets the number from the field. Its stored entry is removed for
        // this uid, then saved again as the passport's JSON.
        if(passPort!=null){
            passPort.setMobile(mPhoneEditText.getEditText());
            AccountUtil.remove(context,passPort.getUid());
            AccountUtil.saveAccount(context,passPort.getUid(), JSON.toJSONString(passPort));
        }
        // A fresh account center page is built and passed to the manager's clearTopPage, so it
        // reflects the new binding.
        AccountCenterView accountCenterView = new AccountCenterView(context, manager, activity);
        manager.clearTopPage(accountCenterView);
    }
}
