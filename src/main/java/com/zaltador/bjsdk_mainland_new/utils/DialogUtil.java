/*
 * Builds a small wait dialog that cannot be cancelled, with its layout and message view found by
 * resource name.
 */
package com.zaltador.bjsdk_mainland_new.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class DialogUtil {

    /** A wait dialog (layout base_dialog_wait) with the message, on a transparent window; not cancelable. */
    public static Dialog createTransparentProgressDialog(Activity activity, String message) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(ReflectResourceId.getLayoutId(activity, "base_dialog_wait"), null);
        ((TextView) view.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_messageTextViewId"))).setText(message);
        dialog.setContentView(view);
        // The window background is made transparent, so only the layout's own drawing shows around
        // the message.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cannot close it, so the caller has to dismiss the returned dialog.
        dialog.setCancelable(false);
        return dialog;
    }
}
