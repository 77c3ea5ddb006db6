/*
 * Xiaomi push receiver that keeps the superclass handling of the register result and then logs the
 * command message.
 */
package sdk.proxy.mediator;

import android.content.Context;

import com.dratetor.proxy.utils.LogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XMReceiver extends PushMessageReceiver {
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        LogUtil.i("register xiaomi msg : " + miPushCommandMessage.toString());
    }
}
