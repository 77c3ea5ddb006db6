/*
 * Full-screen page where the user enters a real name and ID number to bind them to the current
 * account. The confirm button validates the input and hands it to an account-center presenter,
 * which answers through showError or showSuccess on this page. Error code 14001 opens a
 * verification-code dialog whose outcome loops back into those two methods. A force-authentication
 * flag on the shared SDK tools singleton decides whether back is offered, and this page clears
 * that flag whenever it does offer back.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.bindidcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;

public class BindIDCard extends BaseActivityPage implements IBaseView{

	private final String TAG = BindIDCard.class.getSimpleName();
	private ImageView mBack;
	private RelativeLayout mBackLayout = null;
	private ClearEditTextFullScreen mBindIDCardName = null;
	private ClearEditTextFullScreen mBindIDCardNumber = null;
	
	private Button mNextStep ;
	private TextView mDesc;
	
	/**
	 * Built in setView with this page as its view; the confirm handler calls it, and its results
	 * come back to showError and showSuccess.
	 */
	private IAccountCenterPresenter iAccountCenterPresenter;
	
	public BindIDCard(Context context, PageManager manager, BJMGFActivity activity) {
		super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_bindidcard"),context, manager,activity);
	}

	@Override
	public void setView() {
		iAccountCenterPresenter = new AccountCenterPresenterImpl(context, this);
	}

	@Override
	public void onCreateView(View rootView) {
		// Ids are resolved from resource names at run time, so each name must exist in the layout
		// the constructor loaded, or later calls on that view fail.
		mBackLayout = (RelativeLayout) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindphone_navigationLlId"));
		mBindIDCardName = (ClearEditTextFullScreen) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindidcard_name"));
		mBindIDCardNumber = (ClearEditTextFullScreen) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindidcard_number"));
		mNextStep = (Button) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_manager_bindidcard_completeId"));
		mBack = (ImageView) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_checkphone_backImageViewId"));
		mDesc = (TextView) rootView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_modify_code_not_receiver_tv"));
		
		// Must run after mBackLayout is looked up, because setUpBack sets its visibility or its
		// click listener.
		setUpBack();
		
		// The hint is a resource format string with the current public number inserted as its
		// argument.
		mDesc.setText(String.format(Utility.getString("bjmgf_sdk_dock_bind_idcard_hint", context), BJMGFSDKTools.getInstance().getCurrentPublicNumber(context)));
		
		mNextStep.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Drops a tap that follows the previous one too closely, so one press sends one
				// bind request.
				if (Utility.isFastDoubleClickShortTime()) {
					return;
				}
				String idName = mBindIDCardName.getEditText();
				String idNumber = mBindIDCardNumber.getEditText();
				if (! StringUtility.checkIDInfoOld(context, idName, idNumber)) {
					return;
				}
				iAccountCenterPresenter.bindIDCard(idName,idNumber);
			}
		});
		super.onCreateView(rootView);
	}
	
	private void setUpBack() {
		// Forced, with no page to return to: the back bar is hidden. Otherwise the shared flag is
		// cleared, so later readers of it, such as BindIDCardDialog, no longer treat binding as
		// forced.
		if (BJMGFSDKTools.getInstance().isForceAuth && manager.getPreviousPage() == null) {
			mBackLayout.setVisibility(View.GONE);
		} else {
			BJMGFSDKTools.getInstance().isForceAuth = false;
			mBackLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Returns to the page that opened this one if there is one; otherwise closes
					// this page.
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
	public void goBack() {
		super.goBack();
	}

	@Override
	public void showError(String message, int errorCode) {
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
							// A failed verification re-enters showError, so another 14001 opens a
							// fresh verification dialog and any other code goes to the shared
							// error handler.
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
		try {
			// Event 28 is posted only when a passport exists and carries a non-empty auth type; a
			// missing passport skips the event but still closes the page.
			if (passPort != null && ! TextUtils.isEmpty(passPort.getAuthType())) {
				EventBus.getDefault().post(new BJMGFSdkEvent(28, passPort.getAuthType()));
			}
			dismissProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even if posting the event throws, so the page closes after every successful
			// bind.
			this.quit();
		}
	}
}
