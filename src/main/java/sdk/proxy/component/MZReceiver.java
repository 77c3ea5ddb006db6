/*
 * Receives callbacks from the push SDK's message receiver. Only registration does anything,
 * logging the push id through Debugger. The subscription, unregistration, message and status
 * callbacks have empty bodies.
 */
package sdk.proxy.component;

import android.content.Context;

import com.dratetor.router.internal.Debugger;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegister(Context context, String pushId) {
        // The push id is only logged, not stored or forwarded, so no other code can obtain it
        // through this receiver.
        Debugger.i(String.format("meizu register : %s", pushId));
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onUnRegister(Context context, boolean success) {

    }

    @Override
    public void onMessage(Context context, String message) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {

    }
}
