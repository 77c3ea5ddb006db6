/*
 * Shows a dialog page with a tip text that has the current public number formatted into it. It
 * colours a fixed character range of that text and copies the same range to the clipboard when the
 * text is tapped. The builder filled in onCreateView is shared with the click listener, so the
 * copied text comes from the displayed text rather than from the resource string.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.login.impl;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;

public class LoginTipsPage extends BaseDialogPage {

    private TextView textView;
    private SpannableStringBuilder builder;

    public LoginTipsPage(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_login_problem_page"), context, manager, dialog);
        this.dialog = dialog;
    }

    @Override
    public void setView() {

    }

    @Override
    public void goBack() {
        // Back navigation closes the whole dialog, the same as the close button does.
        dialog.dismiss();
    }

    @Override
    public void onCreateView(View root) {
        // The resource string is a format pattern whose placeholder receives the current public
        // number; the formatted result is read back from the view to build the styled text.
        textView = (TextView) getView("bjmgf_sdk_login_tips_warn_content_tv");
        textView.setText(String.format(Utility.getString("bjmgf_sdk_login_tips_warn_content",context)
                ,BJMGFSDKTools.getInstance().getCurrentPublicNumber(context)));

        // highlight the public number so it can be copied by tapping the text
        builder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(76, 192, 253));
        try{
            // The span covers characters 23 to 31 (end index 32 is exclusive), nine characters. If
            // the formatted text is shorter than 32 characters, setSpan throws, the exception is
            // only printed, and the text is shown without colour.
            builder.setSpan(blueSpan, 23, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            e.printStackTrace();
        }
        textView.setText(builder);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                // These indices must match the ones in setSpan, so that the copied text is exactly
                // the highlighted part; a text too short for the highlight copies nothing.
                try{
                    cm.setText(builder.subSequence(23,32).toString());
                    // The toast sits inside the try, so it appears only when the copy succeeded.
                    ToastUtil.showMessage(context,getString("bjmgf_sdk_login_tips_page_warn"), true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        View closeButton = root.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_login_problem_page_close_button"));
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        super.onCreateView(root);
    }
}
