// Stand-in: the Xiaomi MiPush client's receiver base. A command result broadcast (ACTION_RECEIVE_MESSAGE with
// EXTRA_COMMAND "register") becomes onReceiveRegisterResult, whose base form does nothing.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Only the register command's result reaches a callback here; the MiPush receiver also passes
 * messages and other command results to their own callbacks.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_RESULT_CODE = "resultCode";
    public static final String EXTRA_REASON = "reason";
    public static final String EXTRA_ARGUMENTS = "commandArguments";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())
                && MiPushCommandMessage.COMMAND_REGISTER.equals(intent.getStringExtra(EXTRA_COMMAND))) {
            onReceiveRegisterResult(context, new MiPushCommandMessage(MiPushCommandMessage.COMMAND_REGISTER,
                    intent.getLongExtra(EXTRA_RESULT_CODE, 0), intent.getStringExtra(EXTRA_REASON),
                    intent.getStringArrayListExtra(EXTRA_ARGUMENTS)));
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
