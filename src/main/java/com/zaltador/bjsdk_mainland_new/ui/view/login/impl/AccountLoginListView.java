/*
 * Lists the locally saved accounts as rows and signs in with the saved token of the row that is
 * tapped. A tap stores the row in clickedPosition and calls the presenter's autoLogin. The result
 * comes back through showSuccess, which opens the welcome page, or through showError. showError
 * marks the saved passport as expired in preferences and replaces the top page with the account
 * login page, using clickedPosition to find which account failed.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.login.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.AccountSharePUtils;
import com.friendtime.foundation.utils.SpUtil;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;

import java.util.List;

/**
 * The saved accounts, the last signed in first. Picking one signs in with its saved token; when the
 * token is refused the account login opens with that account filled in (CURR_PASSPORT_IS_EXPIRED).
 * "Other account" goes to the login home page.
 */
public class AccountLoginListView extends BaseDialogPage implements IBaseView {

    private IAccountPresenter iAccountPresenter;
    /**
     * Index into passPorts of the last tapped row, read in showError to find the account whose
     * token was refused.
     */
    private int clickedPosition;
    private List<PassPort> passPorts;

    public AccountLoginListView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_list_page"), context, manager, dialog);
    }

    @Override
    public void setView() {
        iAccountPresenter = new AccountPresenterImpl(context, this);
        LinearLayout container = (LinearLayout) getView("bjmgf_sdk_account_list_container");
        passPorts = AccountSharePUtils.getLocalAccountList(context);
        // A null list from storage gives no rows; only the other-account and close buttons remain.
        for (int i = 0; passPorts != null && i < passPorts.size(); i++) {
            final int position = i;
            PassPort passPort = passPorts.get(i);
            TextView row = (TextView) LayoutInflater.from(context).inflate(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_list_item"), container, false);
            // Shows the mobile number when one is saved, else the passport name; an empty but
            // non-null mobile still takes precedence.
            row.setText(passPort.getMobile() != null ? passPort.getMobile() : passPort.getPp());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_list_page", "bjmgf_sdk_account_list_item", "");
                    // Stored before the request so that showError can match the failure to this
                    // row.
                    clickedPosition = position;
                    showProgressDialog();
                    String token = passPorts.get(position).getToken();
                    // A missing token is sent as an empty string, not as null.
                    iAccountPresenter.autoLogin(context, 0, token == null ? "" : token);
                }
            });
            container.addView(row);
        }
        getView("bjmgf_sdk_account_list_other").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.addPage(new LoginHomeView(context, manager, dialog));
            }
        });
        BJMGFSDKTools.getInstance().showCloseDialogView(closeDialogView, context);
        closeDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the back key can close the dialog while this page is on top.
        dialog.setCancelable(true);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        openWelcomePage();
    }

    @Override
    public void showError(String msg, int code) {
        dismissProgressDialog();
        BaseSdkTools.getInstance().dealErrorCode(context, msg, code);
        // Marks the current passport as expired and, only for a trial account, also sets the
        // tourist flag. These flags and clickPositionForExpired are all set before clearTopPage
        // builds the account login page.
        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "1");
        if (BJMGFSDKTools.getInstance().isUserTryPlay(passPorts.get(clickedPosition).getPp())) {
            SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED_FOR_TOURIST", "1");
        }
        BJMGFSDKTools.getInstance().clickPositionForExpired = clickedPosition;
        manager.clearTopPage(new AccountLoginView(context, manager, dialog));
    }
}
