/*
 * Builds a title-less welcome that names the current passport by its mobile, by its pp when the
 * mobile is null, or with "" when there is no passport. show() schedules a dismiss after 2000 ms
 * on the main looper and posts the login event through EventBus.
 */
package com.zaltador.bjsdk_mainland_new.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.event.BJMGFSdkEvent;
import com.friendtime.foundation.tools.BaseSdkTools;
import de.greenrobot.event.EventBus;

/**
 * The welcome after a login, with the account's name; it closes itself after 2 s. Showing it ends
 * the login: it posts the login event (3, the login type).
 */
public class WelComeDialog extends Dialog {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public WelComeDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(activity).inflate(ReflectResourceId.getLayoutId(activity, "bjmgf_sdk_welcome_dialog"), null);
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        // Example: a passport with a null mobile and pp "abc" gives "abc", which is passed as the
        // format argument of the bjmgf_sdk_welcome_str string.
        String name = passPort == null ? "" : passPort.getMobile() != null ? passPort.getMobile() : passPort.getPp();
        ((TextView) root.findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_welcome_text")))
                .setText(activity.getString(ReflectResourceId.getStringId(activity, "bjmgf_sdk_welcome_str"), name));
        setContentView(root);
    }

    @Override
    public void show() {
        // The event is posted on every call to show, after super.show, so showing twice posts it
        // twice and schedules two dismissals.
        super.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
        EventBus.getDefault().post(new BJMGFSdkEvent(3, BJMGFSDKTools.getInstance().getLoginType()));
    }
}
