/*
 * Receives XG push callbacks; only a notification click does any work, and the other callbacks are
 * empty. A click sends a collection event marked em "SDK", ep "xg", eb "1" to the
 * CollectionProtocol component found in the component pool.
 */
package sdk.proxy.component;

import android.content.Context;
import android.util.Log;

import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送消息接收处理器
 */
public class XgGetMessageReceiver extends XGPushBaseReceiver {
    /**
     * 通知展示时回调
     *
     * @param context
     * @param xgPushShowedResult
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }

    /**
     * 注册结果回调
     *
     * @param context
     * @param errorCode
     * @param xgPushRegisterResult
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {

    }

    /**
     * 取消注册时回调
     *
     * @param context
     * @param errorCode
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    /**
     * 设置tag时回调
     *
     * @param context
     * @param errorCode
     * @param tag
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tag) {

    }

    /**
     * 删除tag时回调
     *
     * @param context
     * @param errorCode
     * @param tag
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tag) {

    }

    /**
     * 当用户点击了某条通知时回调此函数
     *
     * @param context
     * @param xgPushClickedResult
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Log.d("XinGe Click Event", "Component");
        try {
            // The event carries fixed markers only; nothing from the clicked notification is
            // included.
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setEm("SDK");
            collectInfo.setEp("xg");
            collectInfo.setEb("1");
            ComponentPool.getInstance()
                    .<CollectionProtocol>getComponent(CollectionProtocol.class)
                    .collectEvent(collectInfo);
        } catch (NotFoundComponentException e) {
            // When no collection component is registered, the click is only printed, never
            // rethrown.
            e.printStackTrace();
        }
    }

    /**
     * 透传消息
     *
     * @param context
     * @param xgPushTextMessage
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {

    }
}
