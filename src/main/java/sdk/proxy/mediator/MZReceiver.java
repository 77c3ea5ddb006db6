/*
 * Meizu push receiver whose callbacks accept each status and message and do nothing. The one
 * exception is onRegister, which logs the vendor push id.
 */
package sdk.proxy.mediator;

import android.content.Context;

import com.dratetor.proxy.utils.LogUtil;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZReceiver extends MzPushMessageReceiver {

    /**
     * Incoming messages and every status callback below are dropped with no effect.
     */
    @Override
    public void onMessage(Context context, String message) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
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
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    /**
     * The pushId is only written to the log; it is neither stored nor forwarded anywhere.
     */
    @Override
    public void onRegister(Context context, String pushId) {
        //注册成功后，可以获取厂商推送id
        LogUtil.i(String.format("meizu register : %s", pushId));
    }
}
