// Stand-in for the UniWebView Unity plug-in's web view dialog: a plain dialog that records the calls the host makes.
package com.onevcat.uniwebview;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UniWebViewDialog extends Dialog {

    /** The host's calls on this dialog, by name, in order. */
    public final List<String> calls = new ArrayList<>();

    public UniWebViewDialog(Context context) {
        super(context);
    }

    public void updateContentSize() {
        calls.add("updateContentSize");
    }

    public void HideSystemUI() {
        calls.add("HideSystemUI");
    }

    public void goForeGround() {
        calls.add("goForeGround");
    }

    public void goBackGround() {
        calls.add("goBackGround");
    }
}
