/*
 * Full-screen step where the user picks phone or email recovery for the account in the params.
 * Each button asks the presenter for a code, and the key that comes back moves the flow on. The
 * presenter answers through IPswFindView or IPswFindByEmailView. Each callback builds the next
 * page's params from the new key plus the same account, then puts that page in this one's place.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen;

import android.content.Context;
import android.view.View;

import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindByEmailView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindView;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The full-screen choice of phone or email for the account in the params ("account"); the code
 * asked for opens FindPwdByPhone or FindPwdByEmail in its place.
 */
public class FindPwdSplashView extends BaseActivityPage implements IPswFindView, IPswFindByEmailView {

    private IPswFindNewPresenter presenter;

    public FindPwdSplashView(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_forget_pwd_splash"), context, manager, activity);
    }

    @Override
    public void setView() {
        presenter = new PswFindNewPresenterImpl(context, this);
        getView("bjmgf_sdk_find_password_splash_phone").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes too soon after the last one is ignored, so a double tap does
                // not send two code requests.
                if (Utility.isFastDoubleClickShortTime()) {
                    return;
                }
                showProgressDialog();
                // Only the account is sent. The reply arrives in getVerifyMobileKey, which opens
                // the phone page.
                presenter.getVerifyCode(context, (String) getParams().get("account"));
            }
        });
        getView("bjmgf_sdk_find_password_splash_email").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isFastDoubleClickShortTime()) {
                    return;
                }
                showProgressDialog();
                // Same guard and flow as the phone button, with the reply arriving in
                // getVerifyEmailKey.
                presenter.getEmailVerifyCode(context, (String) getParams().get("account"));
            }
        });
    }

    @Override
    public void getVerifyMobileKey(String mobileKey) {
        dismissProgressDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobileKey", mobileKey);
        // The account is copied from this page's params, so the next page works on the same one.
        params.put("account", getParams().get("account"));
        FindPwdByPhone page = new FindPwdByPhone(context, manager, activity);
        page.putParams(params);
        manager.replacePage(page);
    }

    @Override
    public void getVerifyEmailKey(String emailKey) {
        dismissProgressDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("emailKey", emailKey);
        params.put("account", getParams().get("account"));
        FindPwdByEmail page = new FindPwdByEmail(context, manager, activity);
        page.putParams(params);
        manager.replacePage(page);
    }

    @Override
    public void showSuccess() {
        // A plain success only closes the dialog. Moving on depends on the two key callbacks.
        dismissProgressDialog();
    }

    @Override
    public void showError(String msg, int errorCode) {
        dismissProgressDialog();
        // A failed request leaves this page in place with the error shown, so the user can pick
        // again.
        BaseSdkTools.getInstance().dealErrorCode(context, msg, errorCode);
    }
}
