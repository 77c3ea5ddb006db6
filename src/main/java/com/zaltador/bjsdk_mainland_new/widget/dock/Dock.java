package com.zaltador.bjsdk_mainland_new.widget.dock;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.ui.view.account.impl.AccountCenterView;
import com.zaltador.bjsdk_mainland_new.ui.view.giftbag.impl.AdGiftBagPageImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.giftbag.impl.GiftUtil;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;

/**
 * The floating button over the game (layout bjmgf_sdk_dock) while a player is signed in. A tap
 * hides it and opens the account centre in BJMGFActivity; its red point tells of new welfare. Its gift
 * icon, there while the init's ad gift config is in date (GiftUtil.isShowAdIcon), opens the gift dialog.
 */
public class Dock {

    private Activity host;
    private View dockView;
    private boolean welfare;

    /** Shows the dock on the game's activity, unless nobody is signed in or BJMGFSDKTools.isShowDock is off. */
    public void show(Activity activity) {
        if (activity == null || !BJMGFSDKTools.getInstance().isShowDock || BaseSdkTools.getInstance().getCurrentPassPort() == null) {
            return;
        }
        if (host != activity) {
            if (dockView != null && dockView.getParent() != null) {
                ((ViewGroup) dockView.getParent()).removeView(dockView);
            }
            host = activity;
            dockView = LayoutInflater.from(activity).inflate(ReflectResourceId.getLayoutId(activity, "bjmgf_sdk_dock"), null);
            dockView.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_dock_icon")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    host.startActivity(new Intent(host, BJMGFActivity.class)
                            .putExtra("Page_Class_Name_Key", AccountCenterView.class.getCanonicalName()));
                }
            });
            dockView.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_dock_gift")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdGiftBagPageImpl.getInstance().createDialog(host);
                }
            });
            activity.addContentView(dockView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        dockView.setVisibility(View.VISIBLE);
        dockView.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_dock_gift")).setVisibility(
                GiftUtil.isShowAdIcon(activity, BJMGFSDKTools.getInstance().giftMap) ? View.VISIBLE : View.GONE);
        notifyWelfare(welfare);
    }

    public void hide() {
        if (dockView != null) {
            dockView.setVisibility(View.GONE);
        }
    }

    /** Shows or hides the welfare red point. */
    public void notifyWelfare(boolean show) {
        welfare = show;
        if (dockView != null) {
            dockView.findViewById(ReflectResourceId.getViewId(host, "bjmgf_sdk_dock_red_point")).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
