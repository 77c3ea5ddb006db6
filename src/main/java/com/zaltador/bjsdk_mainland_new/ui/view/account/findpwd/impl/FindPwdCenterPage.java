/*
 * Starts password recovery from an account name the user types into a dialog page. The next-step
 * button stores the account in currentAccount and hands it to the presenter, and the page reacts
 * through the view callbacks. Depending on the callback, it opens a splash page for accounts with
 * both phone and email, shows a tips dialog offering a phone or email code, or shows a notice that
 * nothing is bound. Each follow-up page and presenter call reuses currentAccount, and
 * mIPswFindNewPresenter is only assigned in setView, so clicks and dialog choices depend on
 * setView having run first.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPsFindOptionView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindByEmailView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen.ForgotAccountPage;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDealVerifyCode;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeCheckDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.WelComeDialog;
import com.friendtime.foundation.event.BaseReceiveEvent;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditText;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class FindPwdCenterPage extends BaseDialogPage implements IPsFindOptionView, IPswFindView, IPswFindByEmailView {
    private final String TAG = FindPwdCenterPage.class.getSimpleName();
    private Button mNextStepButton;
    private ClearEditText mAccountEditText;
    private TextView mForgetAccount;

    private IPswFindNewPresenter mIPswFindNewPresenter;//新版找回密码
    /**
     * Holds the account from the latest next-step click; it starts empty and is the "account"
     * value handed to every follow-up page.
     */
    private String currentAccount = "";

    public FindPwdCenterPage(Context context, PageManager pm, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_find_password_page"), context, pm, dialog);
    }

    /**
     * 初始化控件
     *
     * @param view 页面根视图
     */
    @Override
    public void onCreateView(View view) {
        mNextStepButton = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_find_password_nextStepBtnId"));
        mAccountEditText = (ClearEditText) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_find_pwd_nameEditTextId"));
        mForgetAccount = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_forgetPasswordTextViewId"));
        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is stored before the empty check, so an empty entry still replaces
                // the previously stored account.
                currentAccount = mAccountEditText.getEditText();
                if (StringUtility.isEmpty(currentAccount)) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_find_password_inputContentEditTextStrNew"), true);
                    return;
                }
                // The check comes after validation, so the empty-input toast always shows, while a
                // fast repeat click skips the progress dialog and the presenter call.
                if (Utility.isFastDoubleClick()) return;
                showProgressDialog();//显示
                mIPswFindNewPresenter.findPwdOption(context, currentAccount);
            }
        });
        mForgetAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static canLandscape flag is set to true just before a new BJMGFActivity
                // starts. The page to show is named by ForgotAccountPage's canonical class name
                // under the "Page_Class_Name_Key" extra.
                BJMGFActivity.canLandscape = true;
                Intent intent = new Intent(context, BJMGFActivity.class);
                intent.putExtra("Page_Class_Name_Key", ForgotAccountPage.class.getCanonicalName());
                context.startActivity(intent);
            }
        });
        // The base class is called only after both listeners are wired.
        super.onCreateView(view);
    }

    /**
     * 初始化presenter
     */
    @Override
    public void setView() {
        // The presenter gets this page as its view, so its results come back through the callbacks
        // below.
        mIPswFindNewPresenter = new PswFindNewPresenterImpl(context, this);
    }

    @Override
    public void showError(String msg, int code) {
        dismissProgressDialog();
        // Code 14001 opens a verification dialog. On success, its string goes straight to
        // getVerifyMobileKey, so a passed check leads directly to the phone check page. On error,
        // it re-enters showError, so another 14001 opens a fresh dialog. Every other code goes to
        // the shared SDK error handler.
        if (code == 14001) {
            VerifyCodeCheckDialog verifyCodeCheckDialog = new VerifyCodeCheckDialog(context, 10, msg, new IDealVerifyCode() {
                @Override
                public void onSuccess(String msg) {
                    getVerifyMobileKey(msg);
                }

                @Override
                public void onError(String msg, int code) {
                    showError(msg, code);
                }
            });
            verifyCodeCheckDialog.show();
        } else {
            BaseSdkTools.getInstance().dealErrorCode(context, msg, code);
        }
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
    }


    public void onEventMainThread(BaseReceiveEvent event) {
        LogProxy.d(TAG, "onEventMainThread:" + event.getFlag());
        // Flag 1 only closes the hosting dialog. Flag 3 also shows a WelComeDialog on the SDK's
        // default activity. Other flags are only logged.
        if (event.getFlag() == 1) {
            dialog.dismiss();
        } else if (event.getFlag() == 3) {
            dialog.dismiss();
            new WelComeDialog(BJMGFSdk.getDefault().activity).show();
        }
    }

    /**
     * 手机找回成功弹框回调
     */
    @Override
    public void mobileFindSuccess(String msg) {
        dismissProgressDialog();
        LogProxy.i(TAG, msg);
        // The returned message is placed between two resource strings. Type 1 makes the dialog's
        // negative choice request a phone code for currentAccount.
        showForgotPwdDialog(getString("bjmgf_sdk_bind_phone_first") + msg + getString("bjmgf_sdk_bind_phone_two"), 1);
    }

    /**
     * 邮箱找回成功弹框回调
     */
    @Override
    public void emailFindSuccess(String msg) {
        dismissProgressDialog();
        LogProxy.i(TAG, msg);
        // Same pattern as the phone case, but type 2 makes the negative choice request an email
        // code instead.
        showForgotPwdDialog(getString("bjmgf_sdk_bind_email_first") + msg + getString("bjmgf_sdk_bind_email_two"), 2);
    }

    /**
     * 点击下一步成功回调
     */
    @Override
    public void mobileAndEmailFindSuccess(String msgMobile, String msgEmail) {
        dismissProgressDialog();
        LogProxy.i(TAG, msgEmail + "  " + msgMobile);
        // With both phone and email bound, no dialog is shown and the splash page receives only
        // the account, not either message.
        FindPwdSplashPage findPwdSplashPage = new FindPwdSplashPage(context, manager, dialog);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", currentAccount);
        findPwdSplashPage.putParams(params);
        manager.addPage(findPwdSplashPage);
    }

    /**
     * 手机邮箱都无绑定弹框回调
     */
    @Override
    public void findMobileAndEmailNull() {
        dismissProgressDialog();
        LogProxy.i(TAG, null);
        // The notice is formatted with the current public number, and type 3 gives the dialog no
        // follow-up action.
        showForgotPwdDialog(String.format(getString("bjmgf_sdk_no_bind_email_and_mobile"), BJMGFSDKTools.getInstance().getCurrentPublicNumber(context)), 3);
    }

    /**
     * 获取手机找回验证码回调
     */
    @Override
    public void getVerifyMobileKey(String verifyKey) {
        dismissProgressDialog();
        LogProxy.i(TAG, "getVerifyMobileKeySuccess");
        // FindPwdCheckPage receives the key under "mobileKey" together with the stored account.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobileKey", verifyKey);
        params.put("account", currentAccount);
        FindPwdCheckPage findPwdCheckPage = new FindPwdCheckPage(context, manager, dialog);
        findPwdCheckPage.putParams(params);
        manager.addPage(findPwdCheckPage);
    }

    /**
     * 邮箱找回验证码回调
     */
    @Override
    public void getVerifyEmailKey(String verifyKey) {
        dismissProgressDialog();
        LogProxy.i(TAG, "getVerifyEmailKeySuccess");
        // The success toast shows before the email check page is pushed with the "emailKey" and
        // "account" params.
        ToastUtil.showMessage(context, getString("bjmgf_sdk_getemail_verifycode_success"), true);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("emailKey", verifyKey);
        params.put("account", currentAccount);
        FindPwdEmailCheckPage findPwdEmailCheckPage = new FindPwdEmailCheckPage(context, manager, dialog);//找回密码邮箱验证
        findPwdEmailCheckPage.putParams(params);
        manager.addPage(findPwdEmailCheckPage);
    }

    /**
     * Shows a warning dialog and attaches the follow-up action that matches type. Type 3 passes an
     * empty string as the second button label, while types 1 and 2 pass the cancel label.
     */
    public void showForgotPwdDialog(final String msg, final int type) {
        if (type==3){
            TipsDialogUtil.getInstance().showBaseDialog(context, getString("bjmgf_sdk_warn_title"),
                    msg, getString("bjmgf_sdk_dock_dialog_btn_ok_str"), "");
        } else {
            TipsDialogUtil.getInstance().showBaseDialog(context, getString("bjmgf_sdk_warn_title"),
                    msg, getString("bjmgf_sdk_dock_dialog_btn_ok_str"), getString("bjmgf_sdk_dock_dialog_btn_cancel_str"));
        }
        // The listener goes onto the shared TipsDialogUtil instance after the dialog is shown, and
        // postiveChoice does nothing.
        TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
            @Override
            public void postiveChoice() {

            }

            @Override
            public void negativeChoice() {
                // A short-interval double-click guard keeps repeated taps from sending duplicate
                // code requests.
                if (Utility.isFastDoubleClickShortTime()) {
                    return;
                }
                // For example, type 1 calls getVerifyCode with currentAccount, type 2 calls
                // getEmailVerifyCode, and type 3 or any other value does nothing.
                switch (type) {
                    case 1:
                        mIPswFindNewPresenter.getVerifyCode(context, currentAccount);
                        break;
                    case 2:
                        mIPswFindNewPresenter.getEmailVerifyCode(context, currentAccount);
                        break;
                    case 3:
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
