/*
 * Offers three ways to recover a forgotten account from one full-screen page. Two buttons put the
 * email and phone-login recovery pages on the shared PageManager, a third starts the appeal web
 * activity for an account appeal, and the back row leaves the page.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaltador.bjsdk_mainland_new.ui.activity.PasswordAppealsWebViewActivity;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;

/**
 * "Forgot account": find it by the bound email (ForgotAccByEmail) or sign in by phone
 * (ForgotAccByPhoneLogin), or appeal on the web page.
 */
public class ForgotAccountPage extends BaseActivityPage {

    public ForgotAccountPage(Context context, PageManager manager, BJMGFActivity activity) {
        // The layout is found by its name at run time, so renaming the layout resource breaks this
        // page with no compile error.
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_forgot_account_page"), context, manager, activity);
    }

    @Override
    public void setView() {
        getView("bjmgf_sdk_forgot_account_by_email").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new page with the same context, manager and activity that
                // this page was given.
                manager.addPage(new ForgotAccByEmail(context, manager, activity));
            }
        });
        getView("bjmgf_sdk_forgot_account_by_phone").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.addPage(new ForgotAccByPhoneLogin(context, manager, activity));
            }
        });
        getView("bjmgf_sdk_forgot_account_appeal").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a separate activity rather than adding a page to the manager, and passes
                // "type" = "account" as an extra.
                context.startActivity(new Intent(context, PasswordAppealsWebViewActivity.class).putExtra("type", "account"));
            }
        });
        getView("bjmgf_sdk_forgot_account_backLlId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
    }
}
