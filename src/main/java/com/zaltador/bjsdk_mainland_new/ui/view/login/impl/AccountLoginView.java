/*
 * Drives the account-and-password login screen of a paged dialog, and offers tourist login, app
 * login, password recovery, help and back navigation from the same screen. onCreateView binds
 * views and click handlers, and setView pre-fills the account field from one-shot
 * SharedPreferences keys and creates the presenter that every login button calls. The presenter
 * reports back through showError, showSuccess or displaceTokenLoginSuccess. The shared type field
 * records which login path was started so those callbacks can log the matching analytics event.
 * The TRY_CHANGE_PASSWORD preference is checked against the typed account before recovery or after
 * a failure, and cleared on success or navigation.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.login.impl;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.model.entity.HwyLoginBean;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.impl.FindPwdCenterPage;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDealVerifyCode;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDisplaceToken;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.bjsdk_mainland_new.widget.dialog.LoginTipsDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeCheckDialog;
import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.bean.AppInfoData;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.AccountSharePUtils;
import com.friendtime.foundation.utils.BJMInputFilter;
import com.friendtime.foundation.utils.SpUtil;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditText;
import com.friendtime.foundation.widget.EditTextWithVisPwd;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;
import com.obbedex.sdk.ft_auth.util.InfoUtil;
import com.gf.platform.authorization.HWYAuthLogin;
import com.gf.platform.authorization.LoginCallback;

/**
 * 账号登录页面
 */
public class AccountLoginView extends BaseDialogPage implements IBaseView, IDisplaceToken{
	
	//登录按钮
	private Button mAccountLoginButton;
	//账户名称输入框
	private ClearEditText mAccountEditText;
	//账户密码输入框
	private EditTextWithVisPwd mPwdEditText;
	//游客登录
	private ImageView mLoginTryTextView;
	/**
	 * Created only in setView, so the login, tourist and app-login handlers assume setView has run
	 * before any click.
	 */
	IAccountPresenter iAccountPresenter;
	//帮助
	private ImageView imageLoginHelp;
	//应用登录
	private ImageView mAppLogin;
	private EventBus eventBus = EventBus.getDefault();
	private final String TAG = AccountLoginView.class.getSimpleName();
	/**
	 * Set by each login path ("5" account, "31" app login, "17" tourist) and read by showError and
	 * showSuccess; empty means no event is logged for the result.
	 */
	private String type="";

	public AccountLoginView(Context context, PageManager manager, BJMGFDialog dialog) {
		// The layout is looked up by resource name at runtime rather than through a generated R
		// constant.
		super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_login_page"), context, manager, dialog);
	}

	@Override
	public void onCreateView(View rootView) {
		mForgetPasswordTextView = (TextView) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_forgetTextViewId"));
		mAccountLoginButton = (Button) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_buttonId"));
		mAccountEditText = (ClearEditText) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_nameEditTextId"));
		mPwdEditText = (EditTextWithVisPwd) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_passwordEditTextId"));
		mLoginTryTextView = (ImageView) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_tryTextViewId"));
		mAppLogin = (ImageView) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_applogin"));

		//帮助
		imageLoginHelp = (ImageView)getView("bjmgf_sdk_login_help");
		imageLoginHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page",ViewConstants.bjmgf_sdk_help,"");
				new LoginTipsDialog(context).show();
			}
		});
		try {
			// Any exception here, such as a missing rule, leaves the tourist icon at its layout
			// default visibility.
			if(DomainUtility.getInstance().getIfShowTryUserInHome(context).equals("0") &&
					InfoUtil.getInstance().getCurrentRule().getTrystate().equals("1")){
				mLoginTryTextView.setVisibility(View.VISIBLE);
			}else{
				mLoginTryTextView.setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			// Only the exact value "1" shows the app-login icon; any other value hides it.
			if(!DomainUtility.getInstance().getIfShowAppLoginInLogin(context).equals("1")){
				mAppLogin.setVisibility(View.GONE);
			}else{
				mAppLogin.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//应用登录
		mAppLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = "31";
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page","bjmgf_sdk_account_login_applogin","");
				// The result string is parsed as JSON, and its uid and token are handed to the
				// presenter; the login result then comes back through the view callbacks.
				HWYAuthLogin.getInstance().hwyLogin(BJMGFSdk.getDefault().activity, AppInfoData.productId, new LoginCallback() {
					@Override
					public void callback(String s) {
						HwyLoginBean hwyLoginBean = JSON.parseObject(s,HwyLoginBean.class);
						iAccountPresenter.hwyAppLogin(hwyLoginBean.getUid(),hwyLoginBean.getToken(),true);
					}
				});
			}
		});

		//忘记密码
		mForgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dealShowPwd();
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page","bjmgf_sdk_account_login_forgetTextViewId","");
			}
		});

		//开始游戏
		mAccountLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops rapid repeated taps so a single login request is sent.
				if (Utility.isFastDoubleClickShortTime()){
					return;
				}
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page","bjmgf_sdk_account_login_buttonId","");
				//检验
				if (StringUtility.isEmpty(mAccountEditText.getEditText())) {
					ToastUtil.showMessage(context, getString("bjmgf_sdk_login_dialog_accountInputHintStr"), true);
					return;
				}

				if (StringUtility.isEmpty(mPwdEditText.getEditText())) {
					ToastUtil.showMessage(context, getString("bjmgf_sdk_login_dialog_passwordInputHintStr"), true);
					return;
				}
				// The progress dialog stays up until showError or showSuccess dismisses it.
				showProgressDialog();
				type = "5";
				iAccountPresenter.login(context,mAccountEditText.getEditText(), mPwdEditText.getEditText());
			}
		});

	        //游客登录
		mLoginTryTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog();
				type = "17";
				iAccountPresenter.tryPlay(context);
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page","bjmgf_sdk_account_login_tryTextViewId","");
			}
		});

		// Account input is passed through the shared input filter, so the typed name is already
		// restricted before validation.
		mAccountEditText.getEdit().setFilters(new InputFilter[]{new BJMInputFilter()});

		// closeDialogView and backView are inherited fields that are used only after this base
		// call.
		super.onCreateView(rootView);

		//关闭按钮
		BJMGFSDKTools.getInstance().showCloseDialogView(closeDialogView,context);

		closeDialogView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page",ViewConstants.bjmgf_sdk_closeId,"");
			}
		});

		//显示返回键
		setUpBackIcon();
	}

	private void setUpBackIcon(){
		backView = (LinearLayout)getView("bjmgf_sdk_back");
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page","bjmgf_sdk_back","");
				// Leaving the page clears the pending password-change warning and the login type,
				// then replaces the page stack with the home view.
				SpUtil.setStringValue(context, "TRY_CHANGE_PASSWORD", "");
				type = "";
				manager.clearTopPage(new LoginHomeView(context, manager, dialog));
			}
		});
		showBack();
	}

	@Override
	public void setView() {
		showLoginHelp();
		// Runs only when the expired-passport flag is "1" and a local account list exists; the
		// entry at the stored click position supplies the name to pre-fill.
		if(SpUtil.getStringValue(context,"CURR_PASSPORT_IS_EXPIRED","").equals("1") &&
				AccountSharePUtils.getLocalAccountList(context) != null){
			try {
				PassPort passPort = AccountSharePUtils.getLocalAccountList(context).get(BJMGFSDKTools.getInstance().clickPositionForExpired);
				// A non-empty tourist-expired flag blanks the field instead of pre-filling, and is
				// consumed here.
				if(!SpUtil.getStringValue(context,"CURR_PASSPORT_IS_EXPIRED_FOR_TOURIST","").equals("")){
					mAccountEditText.setEditText("");
					SpUtil.setStringValue(context,"CURR_PASSPORT_IS_EXPIRED_FOR_TOURIST","");
				}else if(passPort != null && !BJMGFSDKTools.getInstance().isUserTryPlay(passPort.getPp())){
					// A stored mobile number is preferred over the passport id; tourist accounts
					// are never pre-filled.
					if(passPort.getMobile() != null){
						mAccountEditText.setEditText(passPort.getMobile());
					}else{
						mAccountEditText.setEditText(passPort.getPp());
					}
				}
			} catch (Exception e) {
				// An out-of-range position or any other failure is only printed; the finally block
				// still clears the flag so this branch runs once.
				e.printStackTrace();
			} finally{
				SpUtil.setStringValue(context,"CURR_PASSPORT_IS_EXPIRED","");
			}
		}

		if(!SpUtil.getStringValue(context,"MODIFY_PASSWORD_USER_NAME","").equals("")){
			// The value "1" is consumed without filling the field; any other value is treated as
			// the user name to show.
			if(!SpUtil.getStringValue(context,"MODIFY_PASSWORD_USER_NAME","").equals("1")){
				mAccountEditText.setEditText(SpUtil.getStringValue(context,"MODIFY_PASSWORD_USER_NAME",""));
			}
			SpUtil.setStringValue(context,"MODIFY_PASSWORD_USER_NAME","");
		}

		// Applied last, so this name overrides any name filled by the blocks above.
		if(!SpUtil.getStringValue(context,"GHOST_CHANGE_AUTH_USER_NAME","").equals("")){
			mAccountEditText.setEditText(SpUtil.getStringValue(context,"GHOST_CHANGE_AUTH_USER_NAME",""));
			SpUtil.setStringValue(context,"GHOST_CHANGE_AUTH_USER_NAME","");
		}

		// With a name already present, focus jumps straight to the password field.
		if (mAccountEditText.getEditText().length() != 0) {
			mPwdEditText.requestFocus();
		}

		iAccountPresenter = new AccountPresenterImpl(context, this);

	}

	@Override
	public void onResume() {
		super.onResume();
		dialog.setCancelable(true);
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page","","");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}
	@Override
	public void showError(String message, int code) {
		dismissProgressDialog();
		// type is not reset here, so a retry through the verify-code dialog logs under the same
		// path.
		switch (type){
			case "5":
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page",ViewConstants.sdk_event_failure,message);
				break;
			case "31":
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page",ViewConstants.sdk_event_applogin_failure,message);
				break;
			case "17":
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page",ViewConstants.sdk_event_guest_failure,message);
				break;
		}

		// If the typed account equals the first part of the stored TRY_CHANGE_PASSWORD value, the
		// second part is shown as a warning.
		if(!StringUtility.isEmpty(mAccountEditText.getEditText()) && !SpUtil.getStringValue(context,"TRY_CHANGE_PASSWORD","").equals("")){
			if(StringUtility.getMoblieKey(SpUtil.getStringValue(context,"TRY_CHANGE_PASSWORD",""),0).equals(mAccountEditText.getEditText())){
				showWarnDialog(StringUtility.getMoblieKey(SpUtil.getStringValue(context,"TRY_CHANGE_PASSWORD",""),1));
			}
		}

		// Code 14001 opens the verify-code dialog; its success re-enters showSuccess and its
		// failure re-enters showError, which can reopen the dialog.
		if (code == 14001){
			new VerifyCodeCheckDialog(context, 8,message, new IDealVerifyCode() {
				@Override
				public void onSuccess(String message) {
					showSuccess();
				}

				@Override
				public void onError(String message, int code) {
					showError(message, code);
				}
			}).show();
		}else {
			// All other codes go to the shared error-code handler.
			BaseSdkTools.getInstance().dealErrorCode(context, message, code);
		}
	}

	@Override
	public void showSuccess() {
		switch (type){
			case "5":
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page",ViewConstants.sdk_event_success,"");
				break;
			// App-login success is logged in displaceTokenLoginSuccess rather than here.
			case "31":
				break;
			case "17":
				AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page",ViewConstants.sdk_event_guest_success,"");
				break;
		}
		// A successful login clears the pending password-change warning before the welcome page
		// opens.
		SpUtil.setStringValue(context, "TRY_CHANGE_PASSWORD", "");
		closePollingAndOpenWelcome();
	}

	private void closePollingAndOpenWelcome() {
		// Dismisses the progress dialog before openWelcomePage so it does not stay over the next
		// page.
		dismissProgressDialog();
		openWelcomePage();
	}

	/*忘记密码点击事件统一处理*/
	private void dealShowPwd() {
		// Recovery is blocked only when both the typed account and the stored key are non-empty
		// and they match. For example, typing "abc" with a stored first part "abc" shows the
		// warning and stays on this page, while typing "xyz" clears the key and opens the recovery
		// page.
		if((!StringUtility.isEmpty(mAccountEditText.getEditText())) && (!SpUtil.getStringValue(context,"TRY_CHANGE_PASSWORD","").equals(""))){
			if(StringUtility.getMoblieKey(SpUtil.getStringValue(context,"TRY_CHANGE_PASSWORD",""),0).equals(mAccountEditText.getEditText())){
				showWarnDialog(StringUtility.getMoblieKey(SpUtil.getStringValue(context,"TRY_CHANGE_PASSWORD",""),1));
			}else{
				SpUtil.setStringValue(context, "TRY_CHANGE_PASSWORD", "");
				type = "";
				FindPwdCenterPage findPwdCenterView = new FindPwdCenterPage(context, manager, dialog);
				manager.addPage(findPwdCenterView);
			}
		}else{
			SpUtil.setStringValue(context, "TRY_CHANGE_PASSWORD", "");
			type = "";
			FindPwdCenterPage findPwdCenterView = new FindPwdCenterPage(context, manager, dialog);
			manager.addPage(findPwdCenterView);
		}
	}

	private void showWarnDialog(String message){
		// An empty message shows no dialog at all.
		if(!StringUtility.isEmpty(message)){
			// The dialog gets a single labelled button; the second label is passed as an empty
			// string.
			TipsDialogUtil.getInstance().showBaseDialog(context, getString("bjmgf_sdk_warn_title"), getString("bjmgf_sdk_trychange_message_warn")+message,
					getString("bjmgf_sdk_yes"),"");
			TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
				@Override
				public void postiveChoice() {

				}

				@Override
				public void negativeChoice() {
					// Only the negative choice clears the stored key; the positive choice leaves
					// it, so the warning can appear again.
					SpUtil.setStringValue(context, "TRY_CHANGE_PASSWORD", "");
				}
			});

		}
	}

	@Override
	public void displaceTokenLoginSuccess() {
		// Path for app-login success: logs the success event, resets type and the warning key,
		// then opens the welcome page like showSuccess.
		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page",ViewConstants.sdk_event_applogin_success,"");
		type = "";
		SpUtil.setStringValue(context, "TRY_CHANGE_PASSWORD", "");
		closePollingAndOpenWelcome();
	}

	/**
	 * Package-private and declared last, but assigned in onCreateView like the other views.
	 */
	TextView mForgetPasswordTextView;
}
