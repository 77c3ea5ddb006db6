/*
 * Full-screen page for entering a new password once a phone or email check has passed, using
 * params set by the previous page. It shows a hint built from mobileKey or emailKey, validates the
 * typed password and sends a reset through IPswFindNewPresenter with the key and checkCode. On
 * success it stores a user name for the next login, closes the page and switches account.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.friendtime.foundation.event.BaseReceiveEvent;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.SpUtil;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;
import com.friendtime.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_logger.LogProxy;

public class FindResetPwdView extends BaseActivityPage implements IBaseView {
    private final String TAG = FindResetPwdView.class.getSimpleName();

    private RelativeLayout mBackLayout = null;
    private ClearEditTextFullScreen mPasswordEditText = null;
    private TextView mHintOne;
    private Button mGetVerifyCodeButton = null;

    private Button mNextStep;
    private String email = "";

    private IPswFindNewPresenter mIPswFindNewPresenter;

    public FindResetPwdView(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context,"bjmgf_sdk_dock_reset_pwd_fullscreen"),context, manager,activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateView(View view) {
        mHintOne = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_tipsStr"));
        mBackLayout = (RelativeLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindphone_backLlId"));

        mGetVerifyCodeButton = (Button) view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_check_phone_getVerifyCodeBtnId"));
        mPasswordEditText = (ClearEditTextFullScreen) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_bindemail_editTextId"));
        mNextStep = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_manager_bindemail_nextId"));

        // The presenter reports back through this page's showError or showSuccess.
        mIPswFindNewPresenter = new PswFindNewPresenterImpl(context,this);

        // mobileKey is checked first, so when both keys are present the hint is built from the
        // phone key; if neither is set, the hint keeps its layout text.
        if (!StringUtility.isEmpty((String) getParams().get("mobileKey"))) {
            mHintOne.setText(
                            getString("bjmgf_sdk_setpwd_warn_one_fulls")+
                            StringUtility.getMoblieKey((String) getParams().get("mobileKey"),
                                    1) + getString("bjmgf_sdk_setpwd_warn_two_fulls"));
        } else if (!StringUtility.isEmpty((String) getParams().get("emailKey"))) {
            mHintOne.setText(
                            getString("bjmgf_sdk_setpwd_warn_one_fulls") +
                            StringUtility.getMoblieKey((String) getParams().get("emailKey"),
                                    1) + getString("bjmgf_sdk_setpwd_warn_two_fulls"));
        }

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.previousPage();
            }
        });

        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPasswordValid sees the raw text, spaces included; a false result ends the
                // click with no request sent.
                if (!StringUtility.checkPasswordValid(context,mPasswordEditText.getEditText())) {
                    return;
                }
                // All whitespace is removed after validation, e.g. "ab c 12" becomes "abc12", and
                // this stripped value is what is checked against the account rule and sent.
                String password = mPasswordEditText.getEditText().replaceAll("\\s","");
                // The rule check pairs the password with the account stored by BJMGFSDKTools, not
                // with any param of this page.
                if (!AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context, BJMGFSDKTools.getInstance().getFindAccount(), password)) {
                    return;
                }
                showProgressDialog();

                LogProxy.i(TAG,getParams().get("mobileKey")+"  "+getParams().get("checkCode") +"  "+getParams().get("emailKey"));
                // The phone reset is used whenever mobileKey is non-empty; otherwise the email
                // reset is called with emailKey, even if emailKey is empty too. Both send the same
                // checkCode param.
                if (!StringUtility.isEmpty((String) getParams().get("mobileKey"))) {
                    mIPswFindNewPresenter.findPswReset(context,(String) getParams().get("mobileKey"),(String) getParams().get("checkCode"),password);
                } else {
                    mIPswFindNewPresenter.findPswResetEmail(context,(String) getParams().get("emailKey"),(String) getParams().get("checkCode"),password);
                }
            }

        });
    }

    @Override
    public void showError(String errorMessage, int code) {
        dismissProgressDialog();
        BaseSdkTools.getInstance().dealErrorCode(context, errorMessage, code);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        ToastUtil.showMessage(context, getString("bjmgf_sdk_floatWindow_accountManager_mofifypwdsuccess_relogin"), true);
        // Posts a BaseReceiveEvent with code 1 and an empty string on eventBus before the page
        // quits.
        eventBus.post(new BaseReceiveEvent(1,""));
        // An empty or missing isFindFromFull param selects the first branch. That branch stores
        // the current passport's mobile, or its pp value when mobile is null, and does nothing
        // when there is no current passport.
        if (StringUtility.isEmpty((String) getParams().get("isFindFromFull"))) {
            //非全屏模式修改密码
            if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
                if (BaseSdkTools.getInstance().getCurrentPassPort().getMobile() != null) {
                    SpUtil.setStringValue(context, "MODIFY_PASSWORD_USER_NAME", BaseSdkTools.getInstance().getCurrentPassPort().getMobile());
                } else {
                    SpUtil.setStringValue(context, "MODIFY_PASSWORD_USER_NAME", BaseSdkTools.getInstance().getCurrentPassPort().getPp());
                }
            }
        } else {
            //全屏关闭窗口
            String account = BJMGFSDKTools.getInstance().getFindAccount();
            // For an account containing @, the literal "1" is stored instead of the account;
            // "player01" stores "player01".
            SpUtil.setStringValue(context, "MODIFY_PASSWORD_USER_NAME", (account.contains("@"))?"1":account);

            // The find account is cleared only in this full-screen branch; the other branch leaves
            // it as set.
            BJMGFSDKTools.getInstance().setFindAccount("");
        }
        // Dock reopening is turned off before quit, and switchAccount runs last, after the page is
        // closed.
        activity.setNeedOpenDock(false);
        quit();

        BJMGFSdk.getDefault().switchAccount(context);
    }

    @Override
    public void setView() {

    }
}
