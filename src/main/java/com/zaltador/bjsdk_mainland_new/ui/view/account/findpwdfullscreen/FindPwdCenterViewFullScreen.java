/*
 * Full-screen page that takes an account name, asks PswFindNewPresenterImpl which recovery routes
 * that account has, then acts on the presenter's callbacks. Next stores the entry in
 * currentAccount, shows a progress dialog and calls findPwdOption; every result callback except
 * showSuccess dismisses that dialog. If only a phone or only an email is bound, a tips dialog
 * opens, and its negative choice requests a verify code. The getVerifyMobileKey or
 * getVerifyEmailKey callback then replaces this page with FindPwdByPhone or FindPwdByEmail,
 * carrying the key and the account. If both are bound, FindPwdSplashView opens; if neither is
 * bound, a dialog can open the appeals web page.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.activity.PasswordAppealsWebViewActivity;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPsFindOptionView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindByEmailView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindView;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;

import java.util.HashMap;
import java.util.Map;

public class FindPwdCenterViewFullScreen extends BaseActivityPage implements IPsFindOptionView,IPswFindView,IPswFindByEmailView {
    private final String TAG = FindPwdCenterViewFullScreen.class.getSimpleName();

    private RelativeLayout mBackLayout = null;
    private Button mNextButton = null;

    private ClearEditTextFullScreen mAccountEditText = null;
    private PswFindNewPresenterImpl mIPswFindNewPresenter;
    /**
     * Holds the account typed when Next was last pressed; later callbacks and the dialog's
     * verify-code requests read it, so it must be set before they run.
     */
    private String currentAccount;

    public FindPwdCenterViewFullScreen(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context,"bjmgf_sdk_dock_forget_pwd"),context, manager,activity);
    }

    @Override
    public void onCreateView(View view) {
        mBackLayout = (RelativeLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_manager_bindemail_backLlId"));
        mNextButton = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_manager_bindphone_nextId"));
        mAccountEditText = (ClearEditTextFullScreen) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindphone_editTextId"));
        mAccountEditText.setFocusable(true);

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty page stack means there is no earlier page to go back to, so the whole
                // page is closed instead.
                if (manager.getStack().size() == 0) {
                    quit();
                } else {
                    manager.previousPage();
                }
            }
        });
        mNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                currentAccount = mAccountEditText.getEditText();
                // An empty account stops here with a toast, before any progress dialog is shown or
                // any request is sent.
                if (StringUtility.isEmpty(currentAccount)) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_dock_public_wish_prompt_str"), true);
                    return;
                }
                showProgressDialog();
                // Requires setView to have run, since the presenter is only created there; the
                // answer comes back through one of the find callbacks below.
                mIPswFindNewPresenter.findPwdOption(context,currentAccount);
            }

        });
        super.onCreateView(view);
    }

    @Override
    public void showError(String errorMessage, int code) {
        dismissProgressDialog();
        BaseSdkTools.getInstance().dealErrorCode(context, errorMessage, code);
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void setView() {
        mIPswFindNewPresenter=new PswFindNewPresenterImpl(context,this);
    }

    @Override
    public void mobileFindSuccess(String result) {
        dismissProgressDialog();
        LogProxy.i(TAG, result);
        showForgotPwdDialog(getString("bjmgf_sdk_bind_phone_first") + result + getString("bjmgf_sdk_bind_phone_two"),1);
    }

    @Override
    public void emailFindSuccess(String result) {
        dismissProgressDialog();
        LogProxy.i(TAG, result);
        showForgotPwdDialog(getString("bjmgf_sdk_bind_email_first") + result + getString("bjmgf_sdk_bind_email_two"),2);
    }

    @Override
    public void mobileAndEmailFindSuccess(String mobile, String email) {
        dismissProgressDialog();
        LogProxy.i(TAG,email+"  "+mobile);
        // With both phone and email bound, the choice is left to FindPwdSplashView, which gets
        // only the account, under the key account.
        FindPwdSplashView findPwdSplashView = new FindPwdSplashView(context, manager, activity);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", currentAccount);
        findPwdSplashView.putParams(params);
        manager.replacePage(findPwdSplashView);
    }

    @Override
    public void findMobileAndEmailNull() {
        dismissProgressDialog();
        LogProxy.i(TAG,null);
        // The message is a format string from resources; getCurrentPublicNumber fills its
        // placeholder, and type 3 makes the dialog's negative choice open the appeals page.
        showForgotPwdDialog(String.format(getString("bjmgf_sdk_no_bind_email_and_mobile"), BJMGFSDKTools.getInstance().getCurrentPublicNumber(context)),3);
    }

    @Override
    public void getVerifyMobileKey(String result) {
        dismissProgressDialog();
        LogProxy.i(TAG, "getVerifyMobileKeySuccess");
        // The key returned by the presenter and the account travel to FindPwdByPhone as page
        // params under mobileKey and account.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobileKey", result);
        params.put("account", currentAccount);
        FindPwdByPhone page = new FindPwdByPhone(context,  manager, activity);
        page.putParams(params);
        manager.replacePage(page);
    }

    @Override
    public void getVerifyEmailKey(String result) {
        dismissProgressDialog();
        LogProxy.i(TAG, "getVerifyEmailKeySuccess");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("emailKey", result);
        params.put("account", currentAccount);
        FindPwdByEmail page = new FindPwdByEmail(context, manager, activity);
        page.putParams(params);
        manager.replacePage(page);
    }

    /**
     * Shows a two-button tips dialog and registers a choice listener on the shared TipsDialogUtil
     * instance; type selects the follow-up: 1 is a phone verify code, 2 an email verify code, 3
     * the password appeals page.
     */
    public void showForgotPwdDialog(String message,final int type) {
        TipsDialogUtil.getInstance().showBaseDialog(context,getString("bjmgf_sdk_warn_title"),message,getString("bjmgf_sdk_dock_dialog_btn_ok_str"),getString("bjmgf_sdk_dock_dialog_btn_cancel_str"));
        TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
            // The positive choice has no action here; all follow-up work runs from negativeChoice.
            @Override
            public void postiveChoice() {
            }
            @Override
            public void negativeChoice() {
                // For example, after mobileFindSuccess the type is 1, so this choice calls
                // getVerifyCode with currentAccount and the reply arrives in getVerifyMobileKey.
                // Any type other than 1, 2 or 3 does nothing.
                switch (type) {
                    case 1:
                        mIPswFindNewPresenter.getVerifyCode(context,currentAccount);
                        break;
                    case 2:
                        mIPswFindNewPresenter.getEmailVerifyCode(context,currentAccount);
                        break;
                    case 3:
                        Intent intent = new Intent(context, PasswordAppealsWebViewActivity.class);
                        // The extra type=pwd is passed to PasswordAppealsWebViewActivity, which is
                        // started from context rather than through the page manager.
                        intent.putExtra("type", "pwd");
                        context.startActivity(intent);
                        break;
                }
            }
        });
    }
}
