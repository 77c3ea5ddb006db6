package com.zaltador.bjsdk_mainland_new.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;

/**
 * A confirm dialog (layout bjmgf_sdk_exit_dialog): title, message, an OK and a cancel button.
 */
public class ExitDialog extends Dialog {

    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negative;

    public ExitDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(activity).inflate(ReflectResourceId.getLayoutId(activity, "bjmgf_sdk_exit_dialog"), null);
        title = (TextView) root.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_title"));
        message = (TextView) root.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_message"));
        positive = (Button) root.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_positive"));
        negative = (Button) root.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_negative"));
        setContentView(root);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
    }
}
