/*
 * Logs a user in with a phone number and an SMS code. The send button checks the number and asks
 * the presenter for a code, and mobileVerifyCodeSuccess then starts a 60-second countdown that
 * keeps that button disabled. The login button checks the number, a six-character code and the
 * agreement checkbox before calling mobileLogin. On success, showSuccess stops the countdown,
 * clears the dock flags, quits the page and posts an event. The presenter is built in the
 * constructor, views and listeners are wired in setView, and pollingTask is shared by the
 * countdown, showSuccess and goBack.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountMobileRegristerPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountMobileRegisterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDealVerifyCode;
import com.zaltador.bjsdk_mainland_new.ui.view.register.IAskMobileVerifyCodeView;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.PollingTimeoutTask;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.bjsdk_mainland_new.widget.dialog.ProtocolDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeCheckDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeNotAcceptDialog;
import com.friendtime.foundation.event.BaseReceiveEvent;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;

public class ForgotAccByPhoneLogin extends BaseActivityPage implements IAskMobileVerifyCodeView {
    private static final String TAG = "ForgotAccByPhoneLogin";
    /**
     * Seconds left in the countdown, reset to 60 on each start and decremented once per tick.
     */
    private int mResetTime = 60;
    /**
     * Computed once at construction from the initial mResetTime: 60 * 1000 = 60000 ms. It depends
     * on mResetTime being declared and initialized first, and later changes to mResetTime do not
     * affect it.
     */
    private final int Reset_Max_Timeout = mResetTime * 1000;
    /**
     * Tick interval in milliseconds, so about 60 ticks fit within the 60000 ms limit.
     */
    private final int Reset_Period = 1000;

    private Button mSendMessageBtn;
    private ClearEditTextFullScreen mPhoneNumberCet;
    private ClearEditTextFullScreen mModifyCodeCet;
    private Button mLoginBtn;
    private View mBackView;
    private TextView mProtocolTextView;
    private CheckBox checkBox;
    private TextView cannotReceiveModifyCodeTv;
    
    /**
     * Null until the first countdown starts, which is why suspendPolling and goBack check it
     * first.
     */
    private PollingTimeoutTask pollingTask;
    private Context mContext;
    private PageManager mPageManager;
    private BJMGFActivity mActivity;

    private IAccountMobileRegristerPresenter mIAccountMobileRegristerPresenter = null;

    public ForgotAccByPhoneLogin(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_forgot_account_byphone"),
        		context, manager, activity);
        this.mContext = context;
        this.mPageManager = manager;
        this.mActivity = activity;
        // Built here rather than in setView, so it exists before any listener can call it.
        mIAccountMobileRegristerPresenter = new AccountMobileRegisterImpl(context, this);
    }

    @Override
    public void showSuccess() {
        Log.d(TAG, "login success");
        dismissProgressDialog();
        suspendPolling();
        // Both dock flags are turned off before the page quits, and the event is posted only after
        // quit.
        activity.setNeedOpenDock(false);
		BJMGFSDKTools.getInstance().isShowDock = false;
        ForgotAccByPhoneLogin.this.quit();
        eventBus.post(new BaseReceiveEvent<String>(3, ""));
    }

    @Override
    public void showError(String msg, int code) {
        dismissProgressDialog();
        // Code 14001 requires an extra verify-code check before continuing
        if (code == 14001) {
			new VerifyCodeCheckDialog(context,
					63, msg, new IDealVerifyCode() {
						@Override
						public void onSuccess(String result) {
							mobileVerifyCodeSuccess("");
						}
						@Override
						public void onError(String msg, int code) {
							showError(msg, code);
						}
					}).show();
        } else {
			BaseSdkTools.getInstance().dealErrorCode(context, msg, code);
		}
        Log.d(TAG, "show error:" + msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean canBack() {
        return super.canBack();
    }

    @Override
    public void setView() {
        mBackView = getView("bjmgf_sdk_float_account_manager_bindphone_backLlId");
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        cannotReceiveModifyCodeTv = (TextView) getView("bjmgf_sdk_modify_code_not_receiver_tv");
        cannotReceiveModifyCodeTv.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				new VerifyCodeNotAcceptDialog(context).show();
			}
		});
        mSendMessageBtn = (Button) getView("bjmgf_sdk_new_phone_register_send_msg_btn");
        mSendMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Rapid repeat taps are dropped, and an invalid number returns here before the
            	// progress dialog is shown.
            	if(Utility.isFastDoubleClickShortTime())
            		return;
                if (!StringUtility.checkPhoneNumberFormat(context, mPhoneNumberCet.getEditText()))
                    return;
                showProgressDialog();
                mIAccountMobileRegristerPresenter.getMobileLoginKey(context, mPhoneNumberCet.getEditText());
            }
        });
        mProtocolTextView = (TextView)getView("bjmgf_sdk_account_register_protocolTextViewId");
		mProtocolTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ProtocolDialog(context).show();
			}
		});
		checkBox = (CheckBox)getView("bjmgf_sdk_mobile_register_acc_checkBox");
		// Pre-ticks the agreement box only when it is unchecked and the domain setting returns
		// "0". Otherwise the user must tick it, or the login button's last check fails.
		if(!checkBox.isChecked() && DomainUtility.getInstance().getRegisterAgreePro(context).equals("0")){
			checkBox.setChecked(true);
		}
        mPhoneNumberCet = (ClearEditTextFullScreen) getView("bjmgf_sdk_new_phone_register_phone_number");
        mModifyCodeCet = (ClearEditTextFullScreen) getView("bjmgf_sdk_new_phone_register_modify_code");
        mLoginBtn = (Button) getView("bjmgf_sdk_new_phone_register_page_login_in_btn");
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The checks run in order, and each failure shows one toast and returns: bad
            	// number, empty code, code length other than 6 after trimming, unticked agreement.
            	// Example: " 12345 " trims to 5 characters and gets the verify-code error toast.
            	if (!StringUtility.checkPhoneNumberFormat(context, mPhoneNumberCet.getEditText()))
            		return;
            	if(StringUtility.checkPhoneNumberFormat(context, mPhoneNumberCet.getEditText()) && StringUtility.isEmpty(mModifyCodeCet.getEditText().trim())){
            		ToastUtil.showMessage(context, getString("bjmgf_sdk_please_input_modify_code"), true);
            		return;
            	} 
            	if(mModifyCodeCet.getEditText().trim().length() != 6){
            		ToastUtil.showMessage(context, getString("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"), true);
            		return;
            	}
				if(!checkBox.isChecked()){
            		ToastUtil.showMessage(context, getString("bjmgf_sdk_register_pro_agree_warn"), true);
            		return;
            	}
                showProgressDialog();
                mIAccountMobileRegristerPresenter.mobileLogin(context, mPhoneNumberCet.getEditText().trim(), mModifyCodeCet.getEditText().trim());
            }
        });
    }

    @Override
    public void mobileVerifyCodeSuccess(String verifyCode) {
        dismissProgressDialog();
        setPollingResetStart();
        ToastUtil.showMessage(context, context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_sendMessageSuccessedStr")), true);
        Log.d(TAG, "MobileVerifyCodeSuccess :" + verifyCode);
    }
    
    /**
     * Each call resets the counter, disables and greys the send button, shows the starting text,
     * and starts a new task with a 1000 ms period and a 60000 ms limit. onTimeout restores the
     * resend label, the enabled state and the blue background.
     */
    public void setPollingResetStart() {
        mResetTime = 60;
        mSendMessageBtn.setEnabled(false);
        mSendMessageBtn.setBackgroundResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_btn_gray_normal_big"));
        mSendMessageBtn.setText(resetTimeText());

        pollingTask = new PollingTimeoutTask(Reset_Period, 0, Reset_Max_Timeout, new PollingTimeoutTask.PollingListener() {
            @Override
            public void onTimeout() {
                mSendMessageBtn.setText(getString("bjmgf_sdk_new_phone_register_resend"));
                mSendMessageBtn.setEnabled(true);
                mSendMessageBtn.setBackgroundResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_blue_button_big_selector"));
            }

            @Override
            public void onExecute() {
                mSendMessageBtn.setText(resetTimeText());
                mResetTime--;
            }
        });
        pollingTask.startPolling();
    }
    
    /**
     * Formats the countdown string resource with mResetTime as the format argument.
     */
    protected String resetTimeText() {
        return String.format(context.getResources().getString(ReflectResourceId.getStringId(context,
                "bjmgf_sdk_floatWindow_accountManager_checkPhone_receiveCodeToastRightStr")), mResetTime);
    }

    private void suspendPolling() {
        if (pollingTask != null) {
            pollingTask.suspendPolling();
        }
    }

    @Override
    public void goBack() {
        if (pollingTask != null) {
            pollingTask.suspendPolling();
        }
        manager.previousPage();
    }

}
