/*
 * Drives a phone-number login page: the user asks for an SMS code, then submits the number and a
 * six-character code. A mobile register presenter does the network work and reports back through
 * the IAskMobileVerifyCodeView callbacks mobileVerifyCodeSuccess, showError and showSuccess.
 * setView wires the click listeners and must run before those callbacks, because
 * setPollingResetStart uses mSendMessageBtn. After a code is sent, a PollingTimeoutTask ticks once
 * a second to show a countdown on the send button, and re-enables the button when the time runs
 * out. Leaving the page by the back view, goBack or a successful login suspends that task first.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.register.impl;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zaltador.bjsdk_mainland_new.widget.dialog.LoginTipsDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.ProtocolDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeCheckDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeNotAcceptDialog;
import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditText;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.sdk.ft_auth.util.InfoUtil;

public class NewPhoneRegisterView extends BaseDialogPage implements IAskMobileVerifyCodeView {
	
	private View mBackView;
	private TextView cannotReceiveModifyCodeTv;
	private Button mSendMessageBtn;
	private Button mLoginBtn;
	private ImageView imageLoginHelp;
	private CheckBox checkBox;
	
	private ClearEditText mPhoneNumberCet;
	private ClearEditText mModifyCodeCet;
	private TextView mProtocolTextView;

	/**
	 * Seconds left in the resend countdown; set back to 60 on each successful send and lowered by
	 * one on each polling tick.
	 */
	private int mResetTime = 60;
	/**
	 * Field initializers run in order, so mResetTime already holds 60 here and this is fixed at
	 * 60000 ms for the life of the page.
	 */
	private final int Reset_Max_Timeout = mResetTime * 1000;
	private final int Reset_Period = 1000;
	
	/**
	 * Stays null until the first code is sent, so every path that stops polling checks for null
	 * first.
	 */
	private PollingTimeoutTask pollingTask;
	private IAccountMobileRegristerPresenter mIAccountMobileRegristerPresenter = null;
	private PageManager mPageManager;
	private BJMGFDialog mDialog;
	private static final String TAG = "NewPhoneRegisterView";
	private Context mContext;
	
	
	public NewPhoneRegisterView(Context context, PageManager manager, BJMGFDialog dialog) {
		super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_new_phone_register_page"), context, manager, dialog);
		this.mContext = context;
        this.mPageManager = manager;
        this.mDialog = dialog;
        // The presenter gets this page as its callback target, so its results come back through
        // the IAskMobileVerifyCodeView methods below.
        this.mIAccountMobileRegristerPresenter = new AccountMobileRegisterImpl(context, this);
	}

	@Override
	public void setView() {
		
		
		showLoginHelp();
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_new_phone_register_page", "", "");

		mBackView = getView("bjmgf_sdk_back");
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_new_phone_register_page", "bjmgf_sdk_back", "");
				// Stops the countdown before leaving, so later ticks do not keep updating the
				// button of a page that is no longer shown.
				if (pollingTask != null) {
					pollingTask.suspendPolling();
				}
				manager.previousPage();
			}
		});
		imageLoginHelp = (ImageView) getView("bjmgf_sdk_login_help");
		imageLoginHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_new_phone_register_page", ViewConstants.bjmgf_sdk_help, "");
				new LoginTipsDialog(context).show();
			}
		});

		cannotReceiveModifyCodeTv = (TextView) getView("bjmgf_sdk_modify_code_not_receiver_tv");
		cannotReceiveModifyCodeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_new_phone_register_page", "bjmgf_sdk_modify_code_not_receiver_tv", "");
				new VerifyCodeNotAcceptDialog(context).show();
			}
		});
		
		mSendMessageBtn = (Button) getView("bjmgf_sdk_new_phone_register_send_msg_btn");
		mSendMessageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns early when Utility reports a fast double click, so one quick double tap
				// does not send two SMS requests.
				if (Utility.isFastDoubleClickShortTime()) {
					return;
				}
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_new_phone_register_page", "bjmgf_sdk_new_phone_register_send_msg_btn", "");
				// 需要验证验证手机号，合法之后在发起获取验证码操作
				if (!StringUtility.checkPhoneNumberFormat(context, mPhoneNumberCet.getEditText())) {
					return;
				}

				// The progress dialog is dismissed in mobileVerifyCodeSuccess or showError,
				// whichever the presenter calls.
				showProgressDialog();
				// The number is passed untrimmed here, while the login button trims it before
				// calling mobileLogin.
				mIAccountMobileRegristerPresenter.getMobileLoginKey(context, mPhoneNumberCet.getEditText());
			}
		});
		// These are assigned after the send listener is attached, which works because the listener
		// reads them only when clicked, after setView has returned.
		mPhoneNumberCet = (ClearEditText) getView("bjmgf_sdk_new_phone_register_phone_number");
		mModifyCodeCet = (ClearEditText) getView("bjmgf_sdk_new_phone_register_modify_code");
		
		mProtocolTextView = (TextView) getView("bjmgf_sdk_account_register_protocolTextViewId");
		mProtocolTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ProtocolDialog(context).show();
			}
		});
		checkBox = (CheckBox)getView("bjmgf_sdk_mobile_register_acc_checkBox");
		// Pre-ticks the agreement box only when the domain setting returns "0"; otherwise the user
		// must tick it, or the login check below stops with a warning.
		if(!checkBox.isChecked()){
			if(DomainUtility.getInstance().getRegisterAgreePro(context).equals("0")){
				checkBox.setChecked(true);
			}
		}
		 
		mLoginBtn = (Button) getView("bjmgf_sdk_new_phone_register_page_login_in_btn");
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_new_phone_register_page", "bjmgf_sdk_new_phone_register_page_login_in_btn", "");
				// The checks run in order and the first failure shows a toast and stops: phone
				// format, then an empty code, then a length other than 6, then the agreement box.
				// For example, a valid number with code "12345" fails the length check and shows
				// the verify-code error.
				if (!StringUtility.checkPhoneNumberFormat(context, mPhoneNumberCet.getEditText())) {
					return;
				} else if (StringUtility.checkPhoneNumberFormat(context, mPhoneNumberCet.getEditText())
						&& StringUtility.isEmpty(mModifyCodeCet.getEditText().trim())) {
					ToastUtil.showMessage(context, getString("bjmgf_sdk_please_input_modify_code"), true);
					return;
				} else if (mModifyCodeCet.getEditText().trim().length() != 6) {
					ToastUtil.showMessage(context,
							getString("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"), true);
					return;
				} else if (!checkBox.isChecked()) {
					// 未同意用户协议时给出提示
					ToastUtil.showMessage(context,
							getString("bjmgf_sdk_register_pro_agree_warn"), true);
					return;
				}
				// The progress dialog is closed again by showSuccess or by showError.
				showProgressDialog();
				mIAccountMobileRegristerPresenter.mobileLogin(context, mPhoneNumberCet.getEditText().trim(),
						mModifyCodeCet.getEditText().trim());
			}
		});
		closeDialogView = (LinearLayout) getView("bjmgf_sdk_close_button");
		BJMGFSDKTools.getInstance().showCloseDialogView(closeDialogView, context);
		// The dismiss listener is attached only when the layout returned a close view.
		if (closeDialogView !=null){
			closeDialogView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_new_phone_register_page", ViewConstants.bjmgf_sdk_closeId, "");
					dialog.dismiss();
				}
			});
		}
	}

	public boolean canBack() {
		return super.canBack();
	}
	
	public void onResume() {
		super.onResume();
		// Marks the shared dialog cancelable again each time this page resumes.
		dialog.setCancelable(true);
		
	}

	/**
	 * Locks the send button and shows 60 at once. Each onExecute writes the current mResetTime and
	 * then lowers it, so the text runs 60, 59 and so on. onTimeout then restores the resend text,
	 * the blue background and the enabled state.
	 */
	public void setPollingResetStart() {
		mResetTime = 60;
		mSendMessageBtn.setEnabled(false);
		mSendMessageBtn.setBackgroundResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_btn_gray_normal_big"));
		mSendMessageBtn.setText(resetTimeText());
		
		pollingTask = new PollingTimeoutTask(Reset_Period, 0, this.Reset_Max_Timeout,
				new PollingTimeoutTask.PollingListener() {
					@Override
					public void onTimeout() {
						mSendMessageBtn.setText(getString("bjmgf_sdk_new_phone_register_resend"));
						mSendMessageBtn.setEnabled(true);
						mSendMessageBtn.setBackgroundResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_blue_button_big_selector"));
					}

					@Override
					public void onExecute() {
						mSendMessageBtn.setText(resetTimeText());
						--mResetTime;
					}
				});
		pollingTask.startPolling();
	}
	
	
	/**
	 * Fills the countdown string resource with the current mResetTime.
	 */
	protected String resetTimeText() {
		return String.format(context.getResources().getString(
				ReflectResourceId.getStringId(context, "bjmgf_sdk_register_dialog_checkCodeReSetBtnStr"),
				mResetTime));
	}
	
	@Override
	public void mobileVerifyCodeSuccess(String message) {
		// Closes the progress dialog opened by the send button before the countdown starts.
		dismissProgressDialog();
		// 验证码发送成功之后开始重发倒计时
		setPollingResetStart();
		ToastUtil.showMessage(context, context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_sendMessageSuccessedStr")), true);
        Log.d(TAG, "MobileVerifyCodeSuccess :" + message);
	}
	

	@Override
    public void showError(String msg, int code) {
        dismissProgressDialog();
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_new_phone_register_page", ViewConstants.sdk_event_failure, msg);
        // 需要额外验证时弹出验证窗口
        if (code == 14001) {
			// Code 14001 opens a VerifyCodeCheckDialog instead of the generic error handling.
			new VerifyCodeCheckDialog(context, 63, msg, new IDealVerifyCode() {
				@Override
				public void onSuccess(String message) {
					// Passing the extra check is treated like a direct send: the countdown starts
					// and the success toast appears.
					mobileVerifyCodeSuccess("");
				}

				@Override
				public void onError(String message, int code) {
					// A failure in the dialog comes back through showError, so another 14001 opens
					// a new dialog.
					showError(message, code);
				}
			}).show();
		} else {
			// Every other code goes to BaseSdkTools for the standard error handling.
			BaseSdkTools.getInstance().dealErrorCode(context, msg, code);
		}
        Log.d(TAG, "show error:" + msg);
    }
	
	private void suspendPolling() {
		if (pollingTask != null) {
			pollingTask.suspendPolling();

		}
	}
	
	/**
	 * Does the same as the back view's listener, apart from the click event.
	 */
	public void goBack() {
		if (pollingTask != null) {
			pollingTask.suspendPolling();
		}
		manager.previousPage();
	}

	@Override
	public void showSuccess() {
		Log.d(TAG, "login success");
		// Sets the shared InfoUtil flag before the welcome page opens.
		InfoUtil.getInstance().isFirstIn = true;
		dismissProgressDialog();
		// Stops the resend countdown so it does not run on after login.
		suspendPolling();
		openWelcomePage();
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_new_phone_register_page", ViewConstants.sdk_event_success, "");
	}
	
}
