/*
 * Full-screen page for setting the account password. onCreateView wires the back area to return to
 * the previous page, and the confirm button to validate the typed password and pass it to the
 * account-center presenter. setView creates that presenter with this page as its view, so setView
 * must run before the confirm button is pressed. The presenter answers through showError, which
 * hands the message and code to the shared error handler, or through showSuccess, which shows a
 * toast and clears the pages above a new AccountCenterView.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.impl;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountCenterPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountCenterPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.EditTextWithVisPwdFullScreen;
import com.friendtime.sdkrule.AccountAndPassportRuleHelper;

public class SetPasswordView extends BaseActivityPage implements IBaseView {
    private final String TAG = SetPasswordView.class.getSimpleName();
    private RelativeLayout mBackLayout = null;
    private Button mCheckPwdButton;
    private EditTextWithVisPwdFullScreen inputPwdEditText = null;
    private String inputEmailNumberStr;
    private IAccountCenterPresenter iAccountCenterPresenter;

    public SetPasswordView(Context context, PageManager manager,
                           BJMGFActivity activity) {
        // The layout, like the views below, is looked up by resource name at runtime through
        // ReflectResourceId instead of a generated R constant.
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_setpwd"), context, manager, activity);
    }

    @Override
    public void onCreateView(View view) {
        mBackLayout = (RelativeLayout) view.findViewById(ReflectResourceId.getViewId(context,
                "bjmgf_sdk_float_account_manager_bindphone_backLlId"));
        mCheckPwdButton = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_setpwd_sure_fullsc"));
        inputPwdEditText = (EditTextWithVisPwdFullScreen) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_setpwd_fullsc"));
        mBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                manager.previousPage();
            }
        });

        /**
         * 确定设置密码按钮
         * 1,检查密码
         * 2，走接口设置账户密码
         */
        mCheckPwdButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 密码合法性检查 true合法
                if (!AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context, "", inputPwdEditText.getEditText()))
                    return;
                // Reached only when the rule helper accepts the text; a rejected password returns
                // without calling the presenter.
                iAccountCenterPresenter.setAccountPwd(inputPwdEditText.getEditText());
            }
        });
        super.onCreateView(view);
    }

    @Override
    public void showError(String msg, int code) {
        // Both outcomes dismiss the progress dialog first, so it does not stay on screen over the
        // error handling or the page change.
        dismissProgressDialog();
        BaseSdkTools.getInstance().dealErrorCode(context, msg, code);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        ToastUtil.showMessage(context, getString("bjmgf_sdk_setpwd_success"), true);
        AccountCenterView acView = new AccountCenterView(context, manager, activity);
        // A fresh AccountCenterView is built on success and handed to clearTopPage, so the
        // set-password page is not returned to through previousPage.
        manager.clearTopPage(acView);
    }

    @Override
    public void setView() {
        iAccountCenterPresenter = new AccountCenterPresenterImpl(context, this);
    }
}
