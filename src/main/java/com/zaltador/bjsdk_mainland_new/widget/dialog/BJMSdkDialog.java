/*
 * Builds a title-less dialog from a layout found by name. A subclass constructor can pick another
 * layout, which must name its title, message and two button views after the layout with fixed
 * suffixes. The setters only fill in text and click listeners and never dismiss the dialog.
 */
package com.zaltador.bjsdk_mainland_new.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;

/**
 * The SDK's prompt (layout bjmgf_sdk_dialog): title, message, a go-on and a cancel button.
 */
public class BJMSdkDialog extends Dialog {

    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negative;

    public BJMSdkDialog(Context context) {
        this(context, "bjmgf_sdk_dialog");
    }

    /** The layout of that name, whose views are named "<layout>_title", "_message", "_positive", "_negative". */
    protected BJMSdkDialog(Context context, String layout) {
        super(context);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(ReflectResourceId.getLayoutId(context, layout), null);
        // The names are built from the layout name, e.g. layout "bjmgf_sdk_exit_dialog" looks up
        // "bjmgf_sdk_exit_dialog_title" and "bjmgf_sdk_exit_dialog_positive".
        title = (TextView) root.findViewById(ReflectResourceId.getViewId(context, layout + "_title"));
        message = (TextView) root.findViewById(ReflectResourceId.getViewId(context, layout + "_message"));
        positive = (Button) root.findViewById(ReflectResourceId.getViewId(context, layout + "_positive"));
        negative = (Button) root.findViewById(ReflectResourceId.getViewId(context, layout + "_negative"));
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
        // setOnClickListener replaces any earlier listener, and the dialog adds no dismiss of its
        // own, so the listener must close the dialog if that is wanted.
        positive.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
    }
}
