/*
 * Shows the signed-in account's details in the dock and sends each row to the page that changes
 * it. setView creates the presenter and fills in the passport name and the service contact from
 * local tools. onResume then asks the presenter for the account info, which comes back through
 * showAccountInfo and fills the phone, email, real-name and set-password rows. authType is set
 * there and decides whether the real-name row opens the bind form or asks the presenter for the
 * stored ID, which comes back through findIDInfo.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountCenterPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountCenterPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.IAccountCenterView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.bindidcard.BindIDCard;
import com.zaltador.bjsdk_mainland_new.ui.view.account.bindidcard.ShowIDInfo;
import com.zaltador.bjsdk_mainland_new.ui.view.account.bindmail.impl.BindEmailView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.bindphone.impl.BindPhoneNewView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen.FindPwdCenterViewFullScreen;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.friendtime.foundation.bean.AccountInfo;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The account centre (the dock's page): the account, its bound phone, email and real name, each
 * leading to its bind page (a bound real name to ShowIDInfo), "set password" while the account has
 * none, "find password" (FindPwdCenterViewFullScreen) and "switch account". The account is asked for each time the page shows.
 */
public class AccountCenterView extends BaseActivityPage implements IAccountCenterView {

    private IAccountCenterPresenter presenter;
    /**
     * Real-name state from the latest account info, where "0" (also used when the server sends
     * none) means not verified. It stays "0" until showAccountInfo runs, so a tap on the real-name
     * row before the reply arrives opens BindIDCard.
     */
    private String authType = "0";

    public AccountCenterView(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_center"), context, manager, activity);
    }

    @Override
    public void setView() {
        // Created here because onResume calls it; onResume would throw if it ran before setView.
        presenter = new AccountCenterPresenterImpl(context, this);
        showUserInfo();
        showUserVipInfo();
        getView("bjmgf_sdk_account_center_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
        getView("bjmgf_sdk_account_center_phone").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.addPage(new BindPhoneNewView(context, manager, activity));
            }
        });
        getView("bjmgf_sdk_account_center_email").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.addPage(new BindEmailView(context, manager, activity));
            }
        });
        getView("bjmgf_sdk_account_center_idcard").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any authType other than "0" counts as verified, so the stored name and ID are
                // fetched instead of opening the bind form.
                if ("0".equals(authType)) {
                    manager.addPage(new BindIDCard(context, manager, activity));
                } else {
                    presenter.findIDInfo(context);
                }
            }
        });
        getView("bjmgf_sdk_account_center_setpwd").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.addPage(new SetPasswordView(context, manager, activity));
            }
        });
        getView("bjmgf_sdk_account_center_findpwd").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.addPage(new FindPwdCenterViewFullScreen(context, manager, activity));
            }
        });
        getView("bjmgf_sdk_account_center_switch").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccount();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on every resume, so changes made on the bind or set-password pages appear
        // once this page resumes.
        presenter.getAccountInfo(context);
    }

    @Override
    public void showUserInfo() {
        // With no current passport the name format is filled with an empty string instead of
        // failing.
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        ((TextView) getView("bjmgf_sdk_account_center_name")).setText(String.format(getString("bjmgf_sdk_account_center_name_str"),
                passPort == null ? "" : passPort.getPp()));
    }

    /** The VIP line: the customer-service contact. */
    @Override
    public void showUserVipInfo() {
        ((TextView) getView("bjmgf_sdk_account_center_vip")).setText(String.format(getString("bjmgf_sdk_account_center_vip_str"),
                BJMGFSDKTools.getInstance().getCurrentPublicNumber(context)));
    }

    @Override
    public void switchAccount() {
        // The toast is shown before switchAccount is called, dock reopening is turned off before
        // the switch starts, and the page quits last.
        ToastUtil.showMessage(context, getString("bjmgf_sdk_switch_account_success"), true);
        activity.setNeedOpenDock(false);
        BJMGFSdk.getDefault().switchAccount(context);
        quit();
    }

    @Override
    public void showAccountInfo(AccountInfo accountInfo) {
        String unbound = getString("bjmgf_sdk_account_center_unbound");
        // An empty or null auth type becomes "0", which gives the unverified label; for example,
        // "2" gives the verified label.
        authType = StringUtility.isEmpty(accountInfo.getAuthType()) ? "0" : accountInfo.getAuthType();
        ((TextView) getView("bjmgf_sdk_account_center_phone")).setText(String.format(getString("bjmgf_sdk_account_center_phone_str"),
                StringUtility.isEmpty(accountInfo.getMobile()) ? unbound : accountInfo.getMobile()));
        ((TextView) getView("bjmgf_sdk_account_center_email")).setText(String.format(getString("bjmgf_sdk_account_center_email_str"),
                StringUtility.isEmpty(accountInfo.getEmail()) ? unbound : accountInfo.getEmail()));
        ((TextView) getView("bjmgf_sdk_account_center_idcard")).setText(String.format(getString("bjmgf_sdk_account_center_idcard_str"),
                getString("0".equals(authType) ? "bjmgf_sdk_account_center_unauthed" : "bjmgf_sdk_account_center_authed")));
        // The set-password row is hidden only when pwdFlag is exactly "1". A null value or any
        // other value leaves the row visible.
        getView("bjmgf_sdk_account_center_setpwd").setVisibility("1".equals(accountInfo.getPwdFlag()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void findIDInfo(String realName, String identity) {
        // Puts the fetched real name and ID number under "realName" and "identity" and gives them
        // to a new ShowIDInfo page before that page is added.
        Map<String, Object> params = new HashMap<>();
        params.put("realName", realName);
        params.put("identity", identity);
        ShowIDInfo page = new ShowIDInfo(context, manager, activity);
        page.putParams(params);
        manager.addPage(page);
    }

    @Override
    public void showSuccess() {
        // Only closes the progress dialog; the data itself arrives through showAccountInfo or
        // findIDInfo.
        dismissProgressDialog();
    }

    @Override
    public void showError(String msg, int code) {
        // Closes the progress dialog and passes the message and code to the shared error handler;
        // the page stays open.
        dismissProgressDialog();
        BaseSdkTools.getInstance().dealErrorCode(context, msg, code);
    }
}
