/*
 * Shows a progress screen while it decides how the session starts: one second after setView it
 * asks BJMGFSDKTools.getPassportFromAst for a passport. If one is found, its uid and token go to
 * the presenter's displaceToken; otherwise it tries auto-login or opens a login page. Presenter
 * results come back through showSuccess, showError and displaceTokenLoginSuccess, and the last two
 * post a BJMGFSdkEvent on the event bus.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.login.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDisplaceToken;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.event.BJMGFSdkEvent;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.AccountSharePUtils;
import com.friendtime.foundation.utils.SpUtil;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_logger.LogProxy;

import java.util.List;

public class LoginInitView extends BaseDialogPage implements IDisplaceToken {
    private IAccountPresenter iAccountPresenter;
    private TextView mTextView;
    private ProgressBar mProgressBar;
    private Button mButtonByOne;
    private LinearLayout mUpdateLinearLayout;
    /**
     * Runs the one-second delayed decision posted in dealTokenFormShare.
     */
    private Handler handler = new Handler();
    private final String TAG = LoginInitView.class.getSimpleName();

    public LoginInitView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_init_page"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View view) {
        mTextView = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_textView"));
        mProgressBar = (ProgressBar) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_progressBar"));
        mButtonByOne = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_BtnByone"));
        mUpdateLinearLayout = (LinearLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_updateLinearLayout"));
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        // The presenter must exist before dealTokenFormShare, because the delayed runnable and
        // autoLogin both call it.
        iAccountPresenter = new AccountPresenterImpl(context, this);
        dealTokenFormShare();
    }

    private void dealTokenFormShare() {
        // The progress UI is set before the delay, so the auto-login text and spinner show during
        // the 1 000 ms wait.
        setAutologinView();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PassPort passPort = BJMGFSDKTools.getInstance().getPassportFromAst(context);
                if (passPort != null) {
                    LogProxy.d(TAG, passPort.toString());
                    iAccountPresenter.displaceToken(passPort.getUid(), passPort.getToken());
                } else {
                    Log.d(TAG, "LOGIN_NORMAL");
                    autoLogin();
                }
            }
        }, 1 * 1000);
    }


    private void autoLogin() {
        // BJMGFSDKTools.isAutoLogin decides: true logs in with the first stored account, false
        // opens a login page.
        if (BJMGFSDKTools.getInstance().isAutoLogin(context)) {
            goAutoLogin();
        } else {
            setAccountLoginPage();
        }
    }

    private void goAutoLogin() {
        // Uses the first entry of the local account list; TextUtils.isEmpty covers both null and
        // "", so the token passed on is never null, and 0 is passed as the second argument.
        List<PassPort> passPortList = AccountSharePUtils.getLocalAccountList(context);
        String token = passPortList.get(0).getToken();
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        iAccountPresenter.autoLogin(context, 0, token);
    }


    private void setAutologinView() {
        mTextView.setText(ReflectResourceId.getStringId(context, "bjmgf_sdk_init_dialog_autologin"));
        mProgressBar.setVisibility(View.VISIBLE);
        mButtonByOne.setVisibility(View.GONE);
        mUpdateLinearLayout.setVisibility(View.GONE);
    }

    private void setAccountLoginPage() {
        // If any of the three stored names is non-empty, AccountLoginView opens directly; with all
        // three empty, a non-null local account list opens AccountLoginListView and a null list
        // opens LoginHomeView, each through clearTopPage.
        if (SpUtil.getStringValue(context, "MODIFY_PASSWORD_USER_NAME", "").equals("") && SpUtil.getStringValue(context, "GHOST_CHANGE_AUTH_USER_NAME", "").equals("")
                && SpUtil.getStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "").equals("")) {
            if (AccountSharePUtils.getLocalAccountList(context) != null) {
                AccountLoginListView accountLoginListView = new AccountLoginListView(context, manager, dialog);
                manager.clearTopPage(accountLoginListView);
            } else {
                LoginHomeView loginHomeView = new LoginHomeView(context, manager, dialog);
                manager.clearTopPage(loginHomeView);
            }
        } else {
            AccountLoginView accountLoginView = new AccountLoginView(context, manager, dialog);
            manager.clearTopPage(accountLoginView);
        }
    }

    @Override
    public void showError(String s, int errorCode) {
        // Posts event code 7, closes progress and the whole dialog, and then lets dealErrorCode
        // report the error.
        eventBus.post(new BJMGFSdkEvent(7));
        dismissProgressDialog();
        dialog.dismiss();
        BaseSdkTools.getInstance().dealErrorCode(context, s, errorCode);
    }

    /**
     * After auto-login succeeds, progress closes and the welcome page opens.
     */
    @Override
    public void showSuccess() {
        dismissProgressDialog();
        openWelcomePage();
    }

    @Override
    public void displaceTokenLoginSuccess() {
        // Posts event code 29 and only closes progress; unlike showSuccess, it opens no welcome
        // page.
        eventBus.post(new BJMGFSdkEvent(29));
        dismissProgressDialog();
    }
}
