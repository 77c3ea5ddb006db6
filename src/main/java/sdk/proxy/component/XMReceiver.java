/*
 * Logs the Xiaomi push registration result after the base receiver has handled it; nothing else is
 * done with the message.
 */
package sdk.proxy.component;

import android.content.Context;

import com.dratetor.router.internal.Debugger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XMReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Debugger.i("register xiaomi msg : " + message.toString());
    }
}
