/*
 * Base of the one-page dialogs: each subclass calls showPage in its constructor, which adds the
 * page to the page manager that BJMGFDialog provides.
 */
package com.zaltador.bjsdk_mainland_new.widget.dialog;

import android.content.Context;

import com.friendtime.foundation.ui.page.BasePage;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;

/**
 * A small dialog that shows one page.
 */
abstract class PageDialog extends BJMGFDialog {

    PageDialog(Context context) {
        super(context);
    }

    void showPage(BasePage page) {
        getPageManager().addPage(page);
    }
}
