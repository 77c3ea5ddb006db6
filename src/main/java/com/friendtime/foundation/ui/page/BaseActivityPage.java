/*
 * A full-screen page that keeps its hosting BJMGFActivity. quit closes the page by finishing that
 * activity, which then runs its onDestroy.
 */
package com.friendtime.foundation.ui.page;

import android.content.Context;

import com.friendtime.foundation.ui.activity.BJMGFActivity;

/**
 * A full-screen page in BJMGFActivity.
 */
public abstract class BaseActivityPage extends BasePage {

    protected BJMGFActivity activity;

    public BaseActivityPage(int layoutId, Context context, PageManager manager, BJMGFActivity activity) {
        super(layoutId, context, manager);
        this.activity = activity;
    }

    @Override
    public void quit() {
        activity.finish();
    }
}
