/*
 * XG broadcast receiver that ignores registration, tag, show, unregister and pass-through
 * callbacks. It only reports notification clicks, as a collect event, at most once per 3 seconds
 * across all instances through Util.lastXgClickTime.
 */
package sdk.proxy.mediator;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import gf.roundtable.util.FTMediator;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.model.CollectInfo;
import sdk.proxy.core.Util;

// 信鸽接收推送广播
public class XgGetMessageReceiver extends XGPushBaseReceiver {

    // 注册信鸽
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

    }

    // 设置标签回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tag) {

    }

    // 删除标签回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tag) {

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    // 用于透传消息的回调方法，当SDK收到透传消息时会回调该方法。
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Pass-through messages are dropped.
        return;
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // For example, a last report at 10,000 ms and a click at 12,500 ms give a span of 2,500,
        // which is under 3000, so nothing is sent. The time is not updated either, so the window
        // counts from the last reported click.
        long timeSpan = System.currentTimeMillis() - Util.lastXgClickTime;
        if (timeSpan < 3000) {
            Log.d("XinGe Click Event", "点击事件间隔少于3秒,不上报");
            return;
        }
        // Stamped before reporting, so another click within 3 seconds is skipped.
        Util.lastXgClickTime = System.currentTimeMillis();
        Log.d("XinGe Click Event", "Mediator");
        ICollectProtocol protocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
        CollectInfo collectInfo = new CollectInfo();
        // The event fields are em "SDK", ep "xg" and eb "1".
        collectInfo.setEm("SDK");
        collectInfo.setEp("xg");
        collectInfo.setEb("1");
        protocol.collectEvent(collectInfo);
    }
}
