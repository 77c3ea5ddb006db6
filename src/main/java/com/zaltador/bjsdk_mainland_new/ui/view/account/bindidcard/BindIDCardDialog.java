/*
 * Dialog form of ID binding: the user enters a real name and ID number, which are validated and
 * sent to an account-center presenter whose results come back through showError and showSuccess.
 * When the shared force-authentication flag is set and there is no previous page, the back bar is
 * hidden and a switch-account link is shown instead, and goBack refuses to close the dialog.
 * Otherwise the flag is cleared and back returns to the previous page or closes the dialog. Error
 * code 14001 opens a verification-code dialog that feeds back into the same result methods.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.bindidcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountCenterPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountCenterPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDealVerifyCode;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeCheckDialog;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.event.BJMGFSdkEvent;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;

public class BindIDCardDialog extends BaseDialogPage implements IBaseView{

	private final String TAG = BindIDCardDialog.class.getSimpleName();
	private ImageView mBack;
	private RelativeLayout mBackLayout = null;
	private ClearEditTextFullScreen mBindIDCardName = null;
	private ClearEditTextFullScreen mBindIDCardNumber = null;
	
	private Button mNextStep ;
	private TextView mSwitchAcc;
	private TextView mDesc;
	
	/**
	 * Built in setView with this dialog as its view; the confirm handler calls it.
	 */
	private IAccountCenterPresenter iAccountCenterPresenter;
	
	public BindIDCardDialog(Context context, PageManager manager, BJMGFDialog dialog) {
		super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_bindidcard_dialog"),context, manager,dialog);
	}

	@Override
	public void setView() {
		iAccountCenterPresenter = new AccountCenterPresenterImpl(context, this);
	}

	@Override
	public void onCreateView(View rootView) {
		mBackLayout = (RelativeLayout) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindphone_navigationLlId"));
		mBindIDCardName = (ClearEditTextFullScreen) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindidcard_name"));
		mBindIDCardNumber = (ClearEditTextFullScreen) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindidcard_number"));
		mNextStep = (Button) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_manager_bindidcard_completeId"));
		mBack = (ImageView) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_checkphone_backImageViewId"));
		// mSwitchAcc is made visible only by setUpBack; in the other branch it keeps its layout
		// default.
		mSwitchAcc = (TextView) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_switchacc_for_force_bind"));
		mDesc = (TextView) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_modify_code_not_receiver_tv"));
		
		// setUpBack must run after mBackLayout and mSwitchAcc are looked up, since it changes
		// both.
		setUpBack();
		hideBack();
		
		// Same hint as the full-screen page: a resource format string with the current public
		// number inserted.
		mDesc.setText(String.format(Utility.getString("bjmgf_sdk_dock_bind_idcard_hint", context), BJMGFSDKTools.getInstance().getCurrentPublicNumber(context)));
		
		// Unlike the full-screen page there is no fast double-tap guard here, so each press that
		// passes the check sends a bind request.
		mNextStep.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String idName = mBindIDCardName.getEditText();
				String idNumber = mBindIDCardNumber.getEditText();
				if (! StringUtility.checkIDInfoOld(context, idName, idNumber)) {
					return;
				}
				iAccountCenterPresenter.bindIDCard(idName,idNumber);
			}
		});
		mSwitchAcc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Closes this dialog first, then shows the switch-success message and hands the
				// account switch to the SDK.
				quit();
				ToastUtil.showMessage(context, context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_switch_account_success")), true);
				BJMGFSdk.getDefault().switchAccount(context);
			}
		});
		
		super.onCreateView(rootView);
	}
	
	/**
	 * setUpBack clears isForceAuth whenever a previous page exists, so in that case back quits
	 * here as well.
	 */
	@Override
	public void goBack() {
		// forced authentication cannot be dismissed with back
		if (!BJMGFSDKTools.getInstance().isForceAuth) {
			quit();
		}
	}
	
	private void setUpBack() {
		// Forced, with nowhere to go back to: the back bar is hidden and switching accounts
		// becomes the way out. Otherwise the flag is cleared on the shared singleton, which also
		// lets goBack quit.
		if (BJMGFSDKTools.getInstance().isForceAuth && manager.getPreviousPage() == null) {
			mBackLayout.setVisibility(View.GONE);
			mSwitchAcc.setVisibility(View.VISIBLE);
		} else {
			BJMGFSDKTools.getInstance().isForceAuth = false;
			mBackLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (manager.getPreviousPage() != null) {
						manager.previousPage();
					} else {
						quit();
					}
					
				}
			});
		}
	}

	@Override
	public void showError(String message, int errorCode) {
		LogProxy.i(TAG, "BIND ID CARD ERROR");
		dismissProgressDialog();
		// 14001: the server asks for a verification code before binding
		if (errorCode == 14001) {
			VerifyCodeCheckDialog dialog = new VerifyCodeCheckDialog(context, 67,
					message, new IDealVerifyCode() {
						
						@Override
						public void onSuccess(String desc) {
							showSuccess();
						}
						
						@Override
						public void onError(String desc, int errorCode) {
							// Re-entering showError means another 14001 opens a new verification
							// dialog, while any other code goes to the shared error handler.
							showError(desc, errorCode);
						}
					});
			dialog.show();
		} else {
			BaseSdkTools.getInstance().dealErrorCode(context, message, errorCode);
		}
		
	}

	@Override
	public void showSuccess() {
		LogProxy.i(TAG, "BIND ID CARD SUC");
		PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
		// Without a passport the event is skipped but the dialog still quits; an exception while
		// posting is printed and does not stop the quit.
		if (passPort != null) {
			try {
				if (! TextUtils.isEmpty(passPort.getAuthType())) {
					EventBus.getDefault().post(new BJMGFSdkEvent(28, passPort.getAuthType()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.quit();
	}
}
