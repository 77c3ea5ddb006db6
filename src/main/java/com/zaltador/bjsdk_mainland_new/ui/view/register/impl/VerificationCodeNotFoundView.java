/*
 * Shows a page telling the user a verification code was not received; its only interactive part is
 * a close image that dismisses the whole dialog. The listener is attached in onCreateView before
 * the base implementation runs, and setView adds nothing.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.register.impl;

import android.content.Context;
import android.view.View;

import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;

public class VerificationCodeNotFoundView extends BaseDialogPage {
    private final static String TAG = "Verification_TAG";


    public VerificationCodeNotFoundView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_modify_msg_not_received"), context, manager, dialog);
    }


    public void onCreateView(View view) {
        View mProtolCloseView = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_protocolCloseImageViewId"));
        mProtolCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        super.onCreateView(view);
    }


    @Override
    public void setView() {

    }
}
