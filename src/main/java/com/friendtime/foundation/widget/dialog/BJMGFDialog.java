/*
 * Creates a dialog without a title whose only content is a FrameLayout, and hands that layout to a
 * PageManager.
 */
package com.friendtime.foundation.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.FrameLayout;

import com.friendtime.foundation.ui.page.BasePage;
import com.friendtime.foundation.ui.page.PageManager;

/**
 * The dialog that hosts the login flow's pages. The back key goes to the page on top; closing the
 * dialog detaches every page.
 */
public class BJMGFDialog extends Dialog {

    private final PageManager pageManager;

    public BJMGFDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(context);
        setContentView(container);
        pageManager = new PageManager(container);
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    @Override
    public void onBackPressed() {
        BasePage page = pageManager.getCurrentPage();
        // With no page shown, back closes the dialog. If canBack returns true, nothing more
        // happens here. Otherwise the page goes back, or the dialog closes when no page lies below
        // it.
        if (page == null) {
            super.onBackPressed();
        } else if (!page.canBack()) {
            if (pageManager.getStack().isEmpty()) {
                super.onBackPressed();
            } else {
                page.goBack();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dismiss, so the shown page gets onPause and onDetach and each stacked
        // page gets onDetach.
        pageManager.detachAll();
    }
}
