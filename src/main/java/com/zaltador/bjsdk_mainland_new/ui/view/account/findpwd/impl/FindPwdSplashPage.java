/*
 * Lets the user choose phone or email verification to recover the password of the account passed
 * in this page's params under "account". Each button asks a PswFindNewPresenterImpl, built with
 * this page as its view, to request a code for that account and shows a progress dialog. The page
 * implements the view callbacks through which results arrive. A mobile or email key moves the flow
 * to FindPwdCheckPage or FindPwdEmailCheckPage, with the key and the account in a new params map.
 * Error 14001 opens a VerifyCodeCheckDialog instead, and a key from that dialog re-enters
 * getVerifyMobileKey.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.impl;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindByEmailView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindView;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDealVerifyCode;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeCheckDialog;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_logger.LogProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证方式选择页
 */
public class FindPwdSplashPage extends BaseDialogPage implements IPswFindView, IPswFindByEmailView {

    private final String TAG = FindPwdSplashPage.class.getSimpleName();

    private Button mBtnPhone;
    private Button mBtnEmail= null;
    /**
     * Created in setView; both click listeners dereference it, so taps only work once setView has
     * run.
     */
    private IPswFindNewPresenter mIPswFindNewPresenter;

    public FindPwdSplashPage(Context context, PageManager manager, BJMGFDialog dialog) {
        // The layout is resolved by name at run time through ReflectResourceId rather than through
        // a generated R field.
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_forget_pwd_splash"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View view) {
        mBtnPhone = (Button) getView("bjmgf_sdk_find_password_splash_phone");
        mBtnEmail = (Button) getView("bjmgf_sdk_find_password_splash_email");

        // Both buttons are looked up before the base onCreateView call; setView dereferences them,
        // so they must already be set when it runs.
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        mIPswFindNewPresenter = new PswFindNewPresenterImpl(context, this);
        mBtnPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Drops a tap that follows the previous one too closely, so a quick double tap
                // sends a single request.
                if (Utility.isFastDoubleClickShortTime()) {
                    return;
                }
                // The account is whatever the opener put into this page's params; a missing entry
                // is passed on as null.
                mIPswFindNewPresenter.getVerifyCode(context, (String) getParams().get("account"));
                showProgressDialog();
            }
        });

        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIPswFindNewPresenter.getEmailVerifyCode(context, (String) getParams().get("account"));
                showProgressDialog();
            }
        });
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showError(String msg, final int errorCode) {
        // The progress dialog shown by the button that started the request is closed before any
        // error is handled.
        dismissProgressDialog();
        // 14001: too many requests, an image verify code is required
        if (errorCode == 14001) {
            VerifyCodeCheckDialog dialog = new VerifyCodeCheckDialog(context, 10, msg, new IDealVerifyCode() {
                @Override
                public void onSuccess(String mobileKey) {
                    // A key from the image-code dialog takes the same route as a normal phone-code
                    // success and opens the check page.
                    getVerifyMobileKey(mobileKey);
                }

                @Override
                public void onError(String error, int code) {
                    // Dialog failures loop back into this method, so another 14001 opens a fresh
                    // dialog.
                    showError(error, code);
                }
            });
            dialog.show();

        } else {
            // Any code other than 14001 is handed to the shared SDK error handler together with
            // its message.
            BaseSdkTools.getInstance().dealErrorCode(context, msg, errorCode);
        }
    }

    @Override
    public void getVerifyMobileKey(String mobileKey) {
        dismissProgressDialog();
        LogProxy.i(TAG, "getVerifyMobileKeySuccess");
        // A raw Map carries the new key and the unchanged account to the next page, which keeps
        // the account available after the replacement.
        Map map = new HashMap();
        map.put("mobileKey", mobileKey);
        map.put("account", getParams().get("account"));

        FindPwdCheckPage page = new FindPwdCheckPage(context, manager, dialog);
        page.putParams(map);
        manager.replacePage(page);
    }

    @Override
    public void getVerifyEmailKey(String emailKey) {
        dismissProgressDialog();
        LogProxy.i(TAG, "getVerifyEmailKeySuccess");
        Map map = new HashMap();
        map.put("emailKey", emailKey);
        map.put("account", getParams().get("account"));

        FindPwdEmailCheckPage page = new FindPwdEmailCheckPage(context, manager, dialog);
        page.putParams(map);
        manager.replacePage(page);
    }



    @Override
    public void goBack() {

    }



}
