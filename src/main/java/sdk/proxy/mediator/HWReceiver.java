package sdk.proxy.mediator;

import android.content.Context;
import android.os.Bundle;

import com.dratetor.proxy.utils.LogUtil;
import com.huawei.hms.support.api.push.PushReceiver;

/**
 * Only logs Huawei push callbacks and passes nothing on to the game.
 */
public class HWReceiver extends PushReceiver {

    private static final String TAG = "HWReceiver";

    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        LogUtil.i(TAG, "onToken" + s + "bundke " + bundle);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {

        // The payload is decoded with the platform default charset. The result of super is
        // returned unchanged.
        LogUtil.i(TAG, "onPushMsg" + new String(bytes) + " Bundle " + bundle);
        return super.onPushMsg(context, bytes, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] bytes, String s) {
        LogUtil.i(TAG, "onPushMsg" + new String(bytes) + " arg2 " + s);

    }

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        LogUtil.i(TAG, "onEvent" + event + " Bundle " + bundle);
    }

    @Override
    public void onPushState(Context context, boolean b) {
        LogUtil.i(TAG, "onPushState" + b);
    }

    @Override
    public void onToken(Context context, String s) {
        LogUtil.i(TAG, "onToken" + s);
    }
}
