/*
 * Receives Huawei HMS push callbacks and logs each one through `Debugger`. Only the Bundle variant
 * of `onPushMsg` delegates to the superclass and returns its result; the other callbacks only log.
 */
package sdk.proxy.component;

import android.content.Context;
import android.os.Bundle;

import com.dratetor.router.internal.Debugger;
import com.huawei.hms.support.api.push.PushReceiver;

public class HWReceiver extends PushReceiver {

    private static final String TAG = "HWReceiver";

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        Debugger.i(TAG,"onEvent"+event+" Bundle "+bundle);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // `new String(msg)` decodes the payload with the platform default charset, only for
        // logging.
        Debugger.i(TAG,"onPushMsg"+new String(msg)+ " Bundle "+bundle);
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String extra) {
        Debugger.i(TAG,"onPushMsg"+new String(msg)+ " arg2 "+extra);
    }

    @Override
    public void onPushState(Context context, boolean connected) {
        Debugger.i(TAG,"onPushState"+connected);
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        Debugger.i(TAG,"onToken"+token+ "bundke "+bundle);
    }

    @Override
    public void onToken(Context context, String token) {
        Debugger.i(TAG,"onToken"+token);
    }
}
