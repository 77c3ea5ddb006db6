/*
 * Huawei push receiver that only logs the tokens, messages, events and connection state it
 * receives through LogUtil.
 */
package sdk.proxy.mediator;

import android.content.Context;
import android.os.Bundle;

import com.dratetor.proxy.utils.LogUtil;
import com.huawei.hms.support.api.push.PushReceiver;

public class HWReceiver extends PushReceiver {

    private static final String TAG = "HWReceiver";

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        LogUtil.i(TAG, "onToken" + token + "bundke " + bundle);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {

        // The bytes are turned into text with the platform default charset, only for the log.
        LogUtil.i(TAG, "onPushMsg" + new String(bytes) + " Bundle " + bundle);
        // Unlike the other callbacks, this one returns the superclass result so its default
        // handling still runs.
        return super.onPushMsg(context, bytes, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] bytes, String extra) {
        LogUtil.i(TAG, "onPushMsg" + new String(bytes) + " arg2 " + extra);

    }

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        LogUtil.i(TAG, "onEvent" + event + " Bundle " + bundle);
    }

    @Override
    public void onPushState(Context context, boolean connected) {
        LogUtil.i(TAG, "onPushState" + connected);
    }

    @Override
    public void onToken(Context context, String token) {
        LogUtil.i(TAG, "onToken" + token);
    }
}
