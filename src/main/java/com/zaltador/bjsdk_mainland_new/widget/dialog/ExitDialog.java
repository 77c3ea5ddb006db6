package com.zaltador.bjsdk_mainland_new.widget.dialog;

import android.app.Activity;

/**
 * A confirm dialog (layout bjmgf_sdk_exit_dialog): title, message, an OK and a cancel button.
 */
public class ExitDialog extends BJMSdkDialog {

    public ExitDialog(Activity activity) {
        super(activity, "bjmgf_sdk_exit_dialog");
    }
}
