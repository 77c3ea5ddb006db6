/*
 * Shows the agreement layout in a title-less dialog. Tapping the close view dismisses it, and this
 * class sets no other listener.
 */
package com.zaltador.bjsdk_mainland_new.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;

/**
 * The user agreement (layout bjmgf_sdk_protocol_page), closed by its close button.
 */
public class ProtocolDialog extends Dialog {

    public ProtocolDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_protocol_page"), null);
        // The close view is found in the inflated root before setContentView, which works because
        // findViewById searches that view tree itself.
        root.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_protocolCloseImageViewId")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }
}
