/*
 * Shows a confirm-or-close dialog page for a copied string. setView trims the string, and when it
 * is 18 characters long and passes the four BJMGFSDKTools checks, shows it highlighted with a
 * trailing question mark under the first tip text and keeps both buttons. Any other input is shown
 * fully highlighted in a different color under the second tip text, with the confirm button and
 * divider hidden and cancel relabelled as close. Either button dismisses the dialog first and then
 * reports the choice through the ChoiceButton passed to the constructor: negativeChoice for
 * cancel, postiveChoice for confirm.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;

public class CheckPastaInfoPage extends BaseDialogPage {
    private final String TAG = CheckPastaInfoPage.class.getSimpleName();

    private TextView mTextViewDes,mTextViewPastaInfo;
    private Button btn_cancel, btn_sure;
    /**
     * mCopyInfo keeps the string as passed in, while message holds the trimmed text that is
     * actually displayed.
     */
    private String mCopyInfo,message;
    private BackgroundColorSpan backgroundColorSpan;
    private SpannableStringBuilder builder;
    private TipsDialogUtil.ChoiceButton choiceButton;
    private View divide;

    /**
     * copyInfo must not be null, since setView calls trim on it without a check and would throw a
     * NullPointerException.
     */
    public CheckPastaInfoPage(Context context, PageManager manager,
                              BJMGFDialog dialog, String copyInfo,
                              TipsDialogUtil.ChoiceButton choiceButton) {
        super(ReflectResourceId.getLayoutId(context,
                "bjmgf_sdk_check_pasta_info_dialog"), context, manager, dialog);
        // Both button handlers dismiss through this field before calling back, so the dialog is
        // gone when the choice callback runs.
        this.dialog = dialog;
        this.choiceButton =choiceButton;
        mCopyInfo = copyInfo;
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        btn_cancel = (Button) getView("bjmgf_sdk_cancel");
        btn_sure = (Button) getView("bjmgf_sdk_sure");
        mTextViewDes = (TextView) getView("bjmgf_sdk_check_pasta_info_one");
        mTextViewPastaInfo = (TextView) getView("bjmgf_sdk_check_pasta_info_two");
        divide=getView("bjmgf_sdk_divide_ngandpt");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();
                choiceButton.negativeChoice();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
               choiceButton.postiveChoice();
            }
        });
        // Length is taken after trimming, so surrounding spaces do not count; the validity checks
        // below run only for exactly 18 characters.
        if (mCopyInfo.trim().length() == 18) {
            // Four checks joined by &&, evaluated left to right and stopping at the first false:
            // checkIdCardLegalAll on the whole string, then checkIdCardLegal with argument 1 on
            // its first 2 characters, its first 14, and the whole string.
            if (BJMGFSDKTools.getInstance().checkIdCardLegalAll(mCopyInfo.trim())
                    && BJMGFSDKTools.getInstance().checkIdCardLegal(mCopyInfo.trim()
                            .substring(0, 2), 1)
                    && BJMGFSDKTools.getInstance().checkIdCardLegal(mCopyInfo.trim()
                            .substring(0, 14), 1) &&
                    BJMGFSDKTools.getInstance().checkIdCardLegal(mCopyInfo.trim(), 1)) {
                backgroundColorSpan = new BackgroundColorSpan(Color.rgb(195,235,255));
                message = mCopyInfo.trim()+"？";
                builder = new SpannableStringBuilder(message);
                // The span ends one character early so the appended "？" stays unhighlighted; an
                // 18-character input gives a 19-character message with the span covering indexes 0
                // to 17.
                builder.setSpan(backgroundColorSpan, 0, message.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextViewDes.setText(getString("bjmgf_sdk_auth_sure_copy_tips1"));
                mTextViewPastaInfo.setText(builder);
            } else {
                message = mCopyInfo.trim();
                backgroundColorSpan = new BackgroundColorSpan(Color.rgb(255,196,196));
                builder = new SpannableStringBuilder(message);
                builder.setSpan(backgroundColorSpan, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Hiding the confirm button and its divider leaves only the relabelled cancel
                // button, so a rejected string can only be closed and reports negativeChoice.
                btn_sure.setVisibility(View.GONE);
                divide.setVisibility(View.GONE);
                btn_cancel.setText(getString("bjmgf_sdk_close"));
                mTextViewDes.setText(getString("bjmgf_sdk_auth_sure_copy_tips2"));
                mTextViewPastaInfo.setText(builder);
            }
        } else {
            // Inputs that are not 18 characters long get the same rejected display as those that
            // fail the checks.
            message = mCopyInfo.trim();
            backgroundColorSpan = new BackgroundColorSpan(Color.rgb(255,196,196));
            builder = new SpannableStringBuilder(message);
            builder.setSpan(backgroundColorSpan, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btn_sure.setVisibility(View.GONE);
            divide.setVisibility(View.GONE);
            btn_cancel.setText(getString("bjmgf_sdk_close"));
            mTextViewDes.setText(getString("bjmgf_sdk_auth_sure_copy_tips2"));
            mTextViewPastaInfo.setText(builder);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
