/*
 * Full-screen host for SDK pages. onCreate sets the orientation, inflates the layout found by
 * resource name, hands its root view to a new PageManager, and builds the first page by
 * reflection. Back presses go to the current page first. Destroying the activity detaches every
 * page and may show the dock on the game again.
 */
package com.friendtime.foundation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.friendtime.foundation.ui.page.BasePage;
import com.friendtime.foundation.ui.page.PageManager;
import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;

/**
 * Hosts the full-screen pages. The first page's class comes in the extra "Page_Class_Name_Key" and is
 * made with its (Context, PageManager, BJMGFActivity) constructor.
 */
public class BJMGFActivity extends Activity {

    /**
     * Static, so it must be set before the activity starts; within this class only onCreate reads
     * it.
     */
    public static boolean canLandscape;
    private PageManager pageManager;
    private boolean needOpenDock = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sensor variants let the screen turn between the two landscape, or the two portrait,
        // directions.
        setRequestedOrientation(canLandscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(getResources().getIdentifier("bjmgf_sdk_activity", "layout", getPackageName()));
        pageManager = new PageManager((ViewGroup) findViewById(getResources().getIdentifier("bjmgf_sdk_activity_root", "id", getPackageName())));
        try {
            // A missing extra, an unknown class, a class without that constructor, or one that is
            // not a BasePage all land in the catch, which closes the activity.
            Class<?> type = Class.forName(getIntent().getStringExtra("Page_Class_Name_Key"));
            BasePage page = (BasePage) type.getConstructor(Context.class, PageManager.class, BJMGFActivity.class)
                    .newInstance(this, pageManager, this);
            pageManager.addPage(page);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /** false: the floating dock is not opened again when this closes. */
    public void setNeedOpenDock(boolean needOpenDock) {
        this.needOpenDock = needOpenDock;
    }

    @Override
    public void onBackPressed() {
        // Order of handling: a page whose canBack returns true consumes the key. Otherwise a page
        // with a non-empty stack goes back a page. Otherwise the default behaviour finishes the
        // activity.
        BasePage page = pageManager.getCurrentPage();
        if (page != null && page.canBack()) {
            return;
        }
        if (page != null && !pageManager.getStack().isEmpty()) {
            page.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Closing shows the dock on the game again, unless setNeedOpenDock(false). */
    @Override
    protected void onDestroy() {
        pageManager.detachAll();
        if (needOpenDock) {
            // The dock is shown on the SDK's game activity, not on this one, which is being
            // destroyed.
            BJMGFSdk.getDefault().getDockManager().getDock().show(BJMGFSdk.getDefault().activity);
        }
        super.onDestroy();
    }
}
