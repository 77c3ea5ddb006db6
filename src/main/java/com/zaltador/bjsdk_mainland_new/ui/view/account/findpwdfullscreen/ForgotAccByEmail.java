/*
 * Collects an email address, checks it locally, and asks the presenter which recovery options the
 * account has. Any of the three option callbacks then requests an email verification code for the
 * stored address. The key delivered to getVerifyEmailKey is passed, with that address, to a
 * ForgotAccCheckEmailCode page that takes this page's place. The presenter is created in setView
 * and shared by checkEmail and doFindPwdByEmail, and inputEmailNumberStr carries the entered
 * address from the button press to the later callbacks.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPsFindOptionView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindByEmailView;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;
import com.obbedex.ft_logger.LogProxy;

import java.util.HashMap;
import java.util.Map;

public class ForgotAccByEmail extends BaseActivityPage implements IPswFindByEmailView, IPsFindOptionView {

	private final String TAG = ForgotAccByEmail.class.getSimpleName();
	private RelativeLayout mBackLayout = null;
	private Button mNextButton = null;
	private ClearEditTextFullScreen inputEmailNumber = null;
	/**
	 * Overwritten on every next-button press before validation. The asynchronous callbacks read
	 * this field, not their own account arguments, so a later press changes the address a pending
	 * request will use.
	 */
	private String inputEmailNumberStr = null;
	private View keyboardView;
	private IPswFindNewPresenter mIPswFindNewPresenter;

	public ForgotAccByEmail(Context context, PageManager manager, BJMGFActivity activity) {
		super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_forgotacc_by_email"), context, manager, activity);
	}

	@Override
	public void onCreateView(View v) {
		mBackLayout = (RelativeLayout) v.findViewById(ReflectResourceId.getViewId(context,
				"bjmgf_sdk_float_account_manager_bindphone_backLlId"));
		mNextButton = (Button) v.findViewById(ReflectResourceId.getViewId(context,
				"bjmgf_sdk_account_manager_bindphone_nextId"));
		inputEmailNumber = (ClearEditTextFullScreen) v.findViewById(ReflectResourceId.getViewId(context,
				"bjmgf_sdk_float_account_manager_bindphone_editTextId"));
		keyboardView = v.findViewById(ReflectResourceId.getViewId(context,
				"bjmgf_sdk_float_account_manager_bindphone_keyboard"));
		inputEmailNumber.setFocusable(true);
		
		mBackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int stackSize = manager.getStack().size();

				// Nothing to go back to: close the page instead
				if (stackSize == 0) {
					ForgotAccByEmail.this.quit();
				} else {
					manager.previousPage();
				}
			}
		});
		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkEmail();
			}
		});
		super.onCreateView(v);
	}

	/**
	 * Empty input is rejected first, then a failed email format check, and only an address passing
	 * both reaches the presenter. Example: an empty field shows the input-is-null toast and
	 * isEmail is never called.
	 */
	private void checkEmail() {
		inputEmailNumber.getEditText().toString();
		inputEmailNumberStr = inputEmailNumber.getEditText().toString();
		if (StringUtility.isEmpty(inputEmailNumberStr)) {
			ToastUtil.showMessage(context,
					getString("bjmgf_sdk_floatWindow_accountManager_inputEmail_is_null_Str"), true);
		} else {
			if (!StringUtility.isEmail(inputEmailNumberStr)) {
				ToastUtil.showMessage(context, getString("bjmgf_sdk_InputEmailErrorStr"), true);
			} else {
				mIPswFindNewPresenter.findPwdOption(context, inputEmailNumberStr);
			}
		}
	}

	/**
	 * Requests a verification code for the given address through the shared presenter.
	 */
	private void doFindPwdByEmail(String account) {
		mIPswFindNewPresenter.getEmailVerifyCode(context, account);
	}

	@Override
	public void showSuccess() {
	}

	/**
	 * Hands the server message and code unchanged to the shared SDK error handler.
	 */
	@Override
	public void showError(String msg, int code) {
		BaseSdkTools.getInstance().dealErrorCode(context, msg, code);
	}

	@Override
	public void setView() {
		// This is the only place the presenter is created. checkEmail dereferences it, so this
		// must run before the next button is pressed.
		mIPswFindNewPresenter = new PswFindNewPresenterImpl(context, this);
	}

	/**
	 * Builds the next step's parameters, with the received key under emailKey and the stored
	 * address under account, then swaps this page for the code-check page through replacePage.
	 */
	@Override
	public void getVerifyEmailKey(String emailKey) {
		LogProxy.i(TAG, "getVerifyEmailKeySuccess");
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("emailKey", emailKey);
		paramMap.put("account", inputEmailNumberStr);
		ForgotAccCheckEmailCode forgotAccCheckEmailCode = new ForgotAccCheckEmailCode(context, manager, activity);
		forgotAccCheckEmailCode.putParams(paramMap);
		manager.replacePage(forgotAccCheckEmailCode);
	}

	/**
	 * All three success callbacks ignore their account arguments and request the code for
	 * inputEmailNumberStr, so the typed address is used whatever bindings were found.
	 */
	@Override
	public void mobileFindSuccess(String account) {
		doFindPwdByEmail(inputEmailNumberStr);
	}

	@Override
	public void emailFindSuccess(String account) {
		doFindPwdByEmail(inputEmailNumberStr);
	}

	@Override
	public void mobileAndEmailFindSuccess(String mobileAccount, String emailAccount) {
		doFindPwdByEmail(inputEmailNumberStr);
	}

	/**
	 * The no-binding case closes the progress dialog and ends the flow with a toast, and no code
	 * is requested.
	 */
	@Override
	public void findMobileAndEmailNull() {
		dismissProgressDialog();
		ToastUtil.showMessage(context, getString("bjmgf_sdk_no_bind_email_and_mobile"), true);
	}

}
