// Stand-in: Tencent XG push v4's receiver base. The push service's broadcasts (ACTION_PUSH_MESSAGE, and
// ACTION_FEEDBACK with the kind in EXTRA_FEEDBACK) become the callbacks, with their misspelt names.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String EXTRA_FEEDBACK = "TPUSH.FEEDBACK";
    public static final String EXTRA_ERROR_CODE = "TPUSH.ERRORCODE";
    public static final String EXTRA_TAG = "TPUSH.TAG";
    public static final int REGISTER = 1;
    public static final int UNREGISTER = 2;
    public static final int SET_TAG = 3;
    public static final int DELETE_TAG = 4;
    public static final int NOTIFACTION_CLICKED = 5;
    public static final int NOTIFACTION_SHOWED = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            // The message here is always empty, unlike XG push, whose XGPushTextMessage carries
            // the title, content and custom content of the broadcast.
            onTextMessage(context, new XGPushTextMessage());
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        switch (intent.getIntExtra(EXTRA_FEEDBACK, 0)) {
            case REGISTER:
                // The result is always empty here, while XG push's XGPushRegisterResult gives the
                // device token.
                onRegisterResult(context, errorCode, new XGPushRegisterResult());
                break;
            case UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case SET_TAG:
                onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
                break;
            case DELETE_TAG:
                onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
                break;
            case NOTIFACTION_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult());
                break;
            case NOTIFACTION_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult());
                break;
            default:
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tag);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
