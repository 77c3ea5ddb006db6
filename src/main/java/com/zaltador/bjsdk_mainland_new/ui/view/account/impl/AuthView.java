/*
 * Real-name verification page: it collects a name and an ID-card number, checks them locally and
 * submits them to an account-center presenter built in setView, which is given this page as its
 * IBaseView. The domain setting from getRealShowGrid picks the ID input in onCreateView. "0" uses
 * a plain text field and "1" uses the VerifyEditView grid, which gets live hints; "1" together
 * with getRealLocalCheck "1" also turns on name checks when the name field loses focus. isForce
 * decides whether closing asks the user first, and dialogType 2 links closing and success to a
 * pending BJMGFSdk chargeInfo. The outcome of a submit is handled in showSuccess and showError.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountCenterPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountCenterPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDealVerifyCode;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.bjsdk_mainland_new.widget.VerifyEditView;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeCheckDialog;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.event.BJMGFSdkEvent;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditTextAccHint;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;
import com.obbedex.sdk.ft_auth.AuthApi;

/**
 * @Title: AuthView.java
 * @Description: 实名认证界面
 */
public class AuthView extends BaseDialogPage implements IBaseView {
	private final String TAG = AuthView.class.getSimpleName();

	private EventBus eventBus = EventBus.getDefault();
	private View mView;
	private TextView mIdCardDesWithPart;
	private TextView mIdNameWarn;
	private TextView mIdCardWarn;
	private VerifyEditView mIdCardInput;
	private Button mSubmitBtn;
	private IAccountCenterPresenter iAccountCenterPresenter;
	private ClearEditTextAccHint mNameEditText, mIdCardEditText;
	private TextView changeAccountTextView;
	private BJMGFDialog dialog = null;
	private RelativeLayout closeLayout, newInputIdCardLayout;
	private LinearLayout oldInputIdCardLayout;
	/**
	 * Position of the first "." found by the most recent afterTextChange call; both name-field
	 * listeners write to it.
	 */
	private int index;
	/**
	 * Assigned only on submit, and only when the grid setting is "0" or "1"; with any other value
	 * it keeps its previous value, which starts as null.
	 */
	private String idcard;
	private RelativeLayout rootLayout;
	private View divideview;
	private Drawable drawable;
	/**
	 * When true, close asks for confirmation, analytics events are recorded, and canBack returns
	 * true without dismissing the dialog.
	 */
	private boolean isForce = false;
	/**
	 * Mirrors whether the grid ID input has focus; the grid input's focus listener sets it.
	 */
	private boolean gridLayoutFocus = false;
	private Activity activity;
	/**
	 * The value 2 makes both close and showSuccess check BJMGFSdk.getDefault().chargeInfo.
	 */
	private int dialogType;
	private ImageView imageView;

	/**
	 * The layout is found by resource name. The dialog stored here is the one that close, canBack
	 * and showSuccess dismiss.
	 */
	public AuthView(Context context, PageManager manager, BJMGFDialog dialog, final Activity activity, int type, boolean isForce) {
		super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_bindidcard_page"), context, manager, dialog);
		this.dialog = dialog;
		this.activity = activity;
		this.isForce = isForce;
		this.dialogType = type;
	}


	@Override
	public void onCreateView(View mView) {
		this.mView = mView;
		mIdCardDesWithPart = (TextView) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_idcard_des_with_part"));
		mIdNameWarn = (TextView) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_auth_name_warn"));
		mIdCardWarn = (TextView) mView.findViewById(ReflectResourceId.getViewId(context, "tv_pwdhint"));
		mIdCardInput = (VerifyEditView) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_auth_view_input_id_card"));
		mSubmitBtn = (Button) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_bindidcard_completeId"));
		mNameEditText = (ClearEditTextAccHint) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_try_user_modifypp_nameEditTextId"));
		mIdCardEditText = (ClearEditTextAccHint) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_try_user_modifypp_passwordEditTextId"));
		changeAccountTextView = (TextView) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_bindidcard_changeAccontId"));
		closeLayout = (RelativeLayout) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_bindidcard_closeld"));
		divideview = mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_auth_view_divide"));
		newInputIdCardLayout = (RelativeLayout) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_try_change_input_pwd"));
		oldInputIdCardLayout = (LinearLayout) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_try_change_input_pwd_old"));
		rootLayout = (RelativeLayout) mView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_auth_view_root_layout"));

		// Records a page-view event only in forced mode.
		if (isForce) {
			AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_bindidcard_page",
					"", "");
		}

		closeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isForce) {
					AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
							"bjmgf_sdk_bindidcard_page", "bjmgf_sdk_bindidcard_closeld", "");
					AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
							"DIALOG_SDK_REAL_AUTHENTICATE", "", "");
					// In forced mode the page stays open behind a tips dialog. Its positive choice
					// dismisses this dialog and switches account through authSwitchAccount, while
					// its negative choice only records a "RIGHT" event, leaving the user on this
					// page.
					TipsDialogUtil
							.getInstance()
							.showBaseDialog(
									AuthView.this.context,
									Utility.getString("bjmgf_sdk_warn_title", AuthView.this.context),
									Utility.getString("bjmgf_sdk_auth_view_dialog_desc_msg", AuthView.this.context),
									Utility.getString("bjmgf_sdk_auth_view_continue_input", AuthView.this.context),
									Utility.getString("bjmgf_sdk_floatWindow_accountManager_changeAccountdStr", AuthView.this.context),
									"DIALOG_SDK_REAL_AUTHENTICATE");
					TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
						@Override
						public void postiveChoice() {
							AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
									"DIALOG_SDK_REAL_AUTHENTICATE", "LEFT", "");
							dialog.dismiss();
							BJMGFSDKTools.getInstance().authSwitchAccount(context);
						}

						@Override
						public void negativeChoice() {
							AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
									"DIALOG_SDK_REAL_AUTHENTICATE", "RIGHT", "");
						}
					});
				} else {
					// When not forced, the page closes at once, and only dialogType 2 with pending
					// chargeInfo leads to the charge warning.
					dialog.dismiss();
					if (dialogType == 2) {
						if (BJMGFSdk.getDefault().chargeInfo != null) {
							try {
									// The money string is parsed as a Float, widened and
									// multiplied by 10, then truncated to int; for example "6.5"
									// gives 65.0 and then 65.
									AuthApi.getInstance().showWarnTipsForCharge(context,
													BJMGFSdk.getDefault().chargeInfo.getProductName(),
													(int) ((double) Float.valueOf(BJMGFSdk.getDefault().chargeInfo.getMoney()) * 10.0),
													new TipsDialogUtil.ChoiceButton() {
												@Override
												public void postiveChoice() {
													// Accepting the warning drops the pending charge;
													// declining posts event 41 and leaves chargeInfo as
													// it is.
													BJMGFSdk.getDefault().chargeInfo = null;
												}

												@Override
												public void negativeChoice() {
													eventBus.post(new BJMGFSdkEvent(41));
												}
											});
							} catch (Exception e) {
								e.printStackTrace();
								eventBus.post(new BJMGFSdkEvent(41));
							}
						}
					}
				}
			}
		});

		// The name field takes focus first in both layouts.
		mNameEditText.requestFocus();

		// 根据 domain 配置来显示不同的实名认证页面
		// 0 是显示老版本的使用输入框方式实名认证
		// 1是显示新版本的使用软键盘方式实名认证
		if (DomainUtility.getInstance().getRealShowGrid(context).equals("0")) {
			oldInputIdCardLayout.setVisibility(View.VISIBLE);
			mIdCardInput.setVisibility(View.GONE);
			divideview.setVisibility(View.GONE);
			mIdCardWarn.setVisibility(View.GONE);
			mIdCardDesWithPart.setVisibility(View.GONE);
		} else if (DomainUtility.getInstance().getRealShowGrid(context).equals("1")) {
			mIdCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						gridLayoutFocus = true;
					} else {
						gridLayoutFocus = false;
					}
				}
			});

			// Tapping the grid area makes the grid input focusable, focuses it and asks
			// InputMethodManager to show the soft keyboard with flags 0.
			newInputIdCardLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mIdCardInput.setFocusable(true);
					mIdCardInput.setFocusableInTouchMode(true);
					mIdCardInput.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(mIdCardInput, 0);
				}
			});

			oldInputIdCardLayout.setVisibility(View.GONE);
			divideview.setVisibility(View.VISIBLE);
			mIdCardInput.setVisibility(View.VISIBLE);
			mIdCardDesWithPart.setVisibility(View.VISIBLE);
		}

		// 实名认证姓名输入框,是否以新的方式来检验输入, 还是以原来的方式检验
		if (DomainUtility.getInstance().getRealShowGrid(context).equals("1") && DomainUtility.getInstance().getRealLocalCheck(context).equals("1")) {
			// Names are limited to 21 characters, which is the top of the widest length band
			// checked below.
			mNameEditText.getEdit().setFilters(new InputFilter[] { new InputFilter.LengthFilter(21) });
			mNameEditText.setOnFocusChange(new ClearEditTextAccHint.OnFocusChange() {
				@Override
				public void lostFocus() {
					// 实名认证姓名录入错误时, 输入框下面显示提示框
					String editText = mNameEditText.getEditText();
					// An empty name shows no warning when focus is lost.
					if (editText.length() == 0)
						return;
					// checkValidName runs first. If it passes, the length picks the regex: under 5
					// characters must match REALNAME_REG, 11 to 21 must match REALNAME_REG2, and 5
					// to 10 may match either. For example, a 3-character name is tested only
					// against REALNAME_REG.
					if (!BJMGFSDKTools.getInstance().checkValidName(editText)) {
						mIdNameWarn.setVisibility(View.VISIBLE);
						// postInvalidate on the root layout redraws it after the warning appears.
						rootLayout.postInvalidate();
					} else {

						if (mNameEditText.getEditText().length() == 0) {
							mIdNameWarn.setVisibility(View.GONE);
						} else if (mNameEditText.getEditText().length() < 5) {
							if (!StringUtility.REALNAME_REG.matcher(mNameEditText.getEditText()).matches()) {
								mIdNameWarn.setVisibility(View.VISIBLE);
								rootLayout.postInvalidate();
							} else {
								mIdNameWarn.setVisibility(View.GONE);
							}
						} else if (mNameEditText.getEditText().length() > 10 && mNameEditText.getEditText().length() <= 21) {
							if (!StringUtility.REALNAME_REG2.matcher(mNameEditText.getEditText()).matches())// 少数民族
							{
								mIdNameWarn.setVisibility(View.VISIBLE);
								rootLayout.postInvalidate();
							} else {
								mIdNameWarn.setVisibility(View.GONE);
							}
						} else if (mNameEditText.getEditText().length() <= 10 && mNameEditText.getEditText().length() >= 5) {
							if (!(StringUtility.REALNAME_REG.matcher(mNameEditText.getEditText()).matches() || StringUtility.REALNAME_REG2.matcher(mNameEditText.getEditText())
									.matches())) {
								mIdNameWarn.setVisibility(View.VISIBLE);
								rootLayout.postInvalidate();
							} else {
								mIdNameWarn.setVisibility(View.GONE);
							}
						} else {
							mIdNameWarn.setVisibility(View.VISIBLE);
							rootLayout.postInvalidate();
						}
					}

				}

				@Override
				public void hasFocus() {
					// 实名认证姓名输入框焦点时提示框隐藏
					mIdNameWarn.setVisibility(View.GONE);
				}
			});
			mNameEditText.setOnTextChangeWithParam(new ClearEditTextAccHint.OnTextChangeWithParam() {

				@Override
				public void onTextChange(CharSequence s, int start, int before, int count) {
					// 实名认证姓名录入时, 输入框下面隐藏时提示框
					if (mNameEditText.getEditText().length() == 0) {
						// Clearing the field also clears any name warning.
						mIdNameWarn.setVisibility(View.GONE);
					}

				}

				@Override
				public void beforeTextChange(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChange(Editable s) {
					// Replaces the first "." with "·" and puts the cursor just after it; for
					// example "a.b" becomes "a·b" with the selection at 2.
					if (s.length() == 0) {
						return;
					}
					if (s.toString().contains(".")) {
						index = s.toString().indexOf(".");
						if (index != -1) {
							StringBuilder sBuilder = new StringBuilder(s.toString().substring(0, index)).append("·").append(s.toString().substring(index + 1, s.length()));
							mNameEditText.setEditText(sBuilder.toString());
							mNameEditText.getEdit().setSelection(index + 1);
						}
					}
				}
			});

		} else {
			// Without local checking, the name field only gets the same "." to "·" replacement and
			// no focus validation.
			mNameEditText.setOnTextChangeWithParam(new ClearEditTextAccHint.OnTextChangeWithParam() {

				@Override
				public void onTextChange(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChange(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChange(Editable s) {
					if (s.length() == 0) {
						return;
					}
					if (s.toString().contains(".")) {
						index = s.toString().indexOf(".");
						if (index != -1) {
							StringBuilder sBuilder = new StringBuilder(s.toString().substring(0, index)).append("·").append(s.toString().substring(index + 1, s.length()));
							mNameEditText.setEditText(sBuilder.toString());
							mNameEditText.getEdit().setSelection(index + 1);
						}
					}
				}
			});
		}

		// 提交按钮点击事件
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps that come too quickly after the last one are dropped, so bindIDCard is not
				// called twice.
				if (Utility.isFastDoubleClickShortTime()) {
					return;
				}
				if (isForce) {
					AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
							"bjmgf_sdk_bindidcard_page", "bjmgf_sdk_bindidcard_completeId", "");
				}

				// All whitespace is removed from the name and from the ID before they are checked
				// and sent.
				String idname = mNameEditText.getEditText().replaceAll("\\s", "");
				// 旧版本实名认证走这个回调
				if (DomainUtility.getInstance().getRealShowGrid(context).equals("0")) {
					idcard = mIdCardEditText.getEditText().replaceAll("\\s", "");
				}
				// 新版本实名认证走这个回调
				else if (DomainUtility.getInstance().getRealShowGrid(context).equals("1")) {
					idcard = mIdCardInput.getInputText().replaceAll("\\s", "");
				}

				// When checkIDInfo returns false, the submit stops before any progress dialog is
				// shown.
				if (!StringUtility.checkIDInfo(context, idname, idcard)) {
					return;
				}

				// The progress dialog opened here is closed in showError or showSuccess.
				showProgressDialog();
				// The presenter exists only after setView has run; before that this call would hit
				// a null field.
				iAccountCenterPresenter.bindIDCard(idname, idcard);
			}
		});

		// 切换账号
		changeAccountTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows a success toast, switches account through the SDK, then quits this page.
				ToastUtil.showMessage(AuthView.this.context, getString("bjmgf_sdk_switch_account_success"), true);
				BJMGFSdk.getDefault().switchAccount(context);
				AuthView.this.quit();
			}
		});

		// 新版本的实名认证,输入框设置回调,用来及时检验身份证的合法性
		mIdCardInput.setInputListener(new VerifyEditView.InputListener() {
			@Override
			public void onInput(String str) {
				// At exactly 6 characters the grid shows a grey prompt on a white background
				// asking for the date part. Otherwise an ID rejected by checkIdCardLegal(str, 1)
				// gets red text chosen by length: 7 to 14 gives the wrong-date message, 15 or more
				// gives the invalid-number message, and anything shorter gives the generic tip.
				// For example, a rejected 8-character entry shows the wrong-date text.
				if (str.length() == 6) {
					mIdCardWarn.setText(getString("bjmgf_sdk_please_input_date"));
					drawable = context.getResources().getDrawable(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_textview_shape_white"));
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					mIdCardWarn.setBackgroundDrawable(drawable);
					mIdCardWarn.setTextColor(Color.argb(255, 136, 136, 136));
					mIdCardWarn.setVisibility(View.VISIBLE);
					rootLayout.postInvalidate();
				} else if (!BJMGFSDKTools.getInstance().checkIdCardLegal(str, 1)) {
					mIdCardWarn.setTextColor(Color.argb(255, 227, 99, 85));
					if (str.length() >= 7 && str.length() < 15) {
						mIdCardWarn.setText(getString("bjmgf_sdk_please_wrong_input_date"));
					} else if (str.length() >= 15) {
						mIdCardWarn.setText(getString("bjmgf_sdk_dock_bind_idcard_warn_numberinv"));
					} else {
						mIdCardWarn.setText(getString("bjmgf_sdk_auth_view_wrong_idcard_tips"));
					}
					mIdCardWarn.setVisibility(View.VISIBLE);
					rootLayout.postInvalidate();

				} else {
					// An ID that checkIdCardLegal accepts hides the hint.
					mIdCardWarn.setVisibility(View.GONE);
				}
			}
		});

		// The base page setup runs only after all views and listeners above are wired.
		super.onCreateView(mView);
	}

	/**
	 * In forced mode it returns true and leaves the dialog open; otherwise it dismisses the dialog
	 * itself and returns false.
	 */
	@Override
	public boolean canBack() {

		if (isForce) {
			return true;
		}
		dialog.dismiss();
		return false;
	}

	@Override
	public void goBack() {
		super.goBack();
	}

	@Override
	public void setView() {
		// Creates the presenter that the submit button uses, with this page as its view.
		iAccountCenterPresenter = new AccountCenterPresenterImpl(context, this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void showError(String error, int errorCode) {
		// The progress dialog from submit is always closed first, and a "2" event is recorded for
		// every error.
		dismissProgressDialog();

		AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "", "2", "");

		// Error 14001 opens a VerifyCodeCheckDialog with type 67. Its success goes to showSuccess,
		// and its failure comes back here, so a repeated 14001 opens the dialog again. Any other
		// code goes to dealErrorCode.
		if (errorCode == 14001) {
			new VerifyCodeCheckDialog(context, 67, error, new IDealVerifyCode() {
				@Override
				public void onSuccess(String token) {
					showSuccess();
				}
				@Override
				public void onError(String errorMsg, int errorCode) {
					showError(errorMsg, errorCode);
				}
			}).show();
		} else {
			BaseSdkTools.getInstance().dealErrorCode(context, error, errorCode);
		}

	}

	@Override
	public void showSuccess() {
		// Reads the current passport, which may be null. Event 28 carries the auth type only when
		// that type is non-empty, and the analytics event records the auth state, or "" when there
		// is no passport.
		PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
		try {
			/*
			 * 实名认证成功后，应该把实名认证类型发送给游戏端
			 */
			if (passPort != null && !TextUtils.isEmpty(passPort.getAuthType())) {
				EventBus.getDefault().post(new BJMGFSdkEvent(28, passPort.getAuthType()));
			}

			AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_bindidcard_page",

			passPort!=null?passPort.getAuthState():"", "");

			// When the page was opened with dialogType 2 and a charge is still pending, event 41
			// is posted so the charge flow can go on.
			if (dialogType == 2) {
				if (BJMGFSdk.getDefault().chargeInfo != null) {
					eventBus.post(new BJMGFSdkEvent(41));
				}
			}
			dismissProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The dialog is dismissed in the finally block even if an earlier step throws, though
			// dismissProgressDialog is then skipped.
			dialog.dismiss();
		}
	}
}
