/*
 * Registers the device with XG push and keeps push tags for it. When mGlobal.isYcProxy() is true,
 * init registers with the IMEI as the account and hands the token to EventManage; otherwise
 * enterGame registers with an operator_uid account and sends the token to the game. Both paths
 * call enableOtherPush before registerPush so the vendor channel ids are set first. On success
 * they set a language tag. On failure they report a network error, skipped once
 * Util.isUpdateOfToday says the key was reported today. Games can also bind, unbind or clear tags
 * through the public methods or setExtend.
 */
package sdk.proxy.mediator;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.JsonUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.StringUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import gf.roundtable.manage.EventManage;
import gf.roundtable.util.FTMediator;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.CollectInfo;
import sdk.protocol.model.Params;
import sdk.proxy.core.Util;

/*
 * 信鸽推送
 */
public class BJMXGPushMediator extends RTPlugin {
    /**
     * Set by initApplication and init; enableOtherPush reads "p7" from it, so one of them must run
     * before either registration path.
     */
    private Params params;

    /**
     * Selects whether loadNativeData returns the stored tag (READ) or overwrites it (WRITE).
     */
    private enum LoadTypeEnum {
        READ,
        WRITE
    }

    @Override
    public void initApplication(Params param) {
        this.params = param;
    }

    @Override
    public void init(Params param) {
        this.params = param;

        //判断是否有通知权限
        notificationPermissionCheck();

        // Each path tests this same flag with opposite sense, so for a given flag value only init
        // or only enterGame registers.
        if (mGlobal.isYcProxy()) {
            try {
                LogUtil.i("xg 开始注册");
                // The IMEI is fetched through the channel using the collect protocol, and it is
                // the account bound to this registration.
                String imei = FTMediator.getInstance().getChannel()
                        .getImei(FTMediator.getInstance().navigation(ICollectProtocol.class));
                LogUtil.i("imei : " + imei);
                // Debug logging and the vendor channel config are set before registerPush so they
                // apply to this registration.
                XGPushConfig.enableDebug(getActivity(), true);
                // 适配三方推送
                enableOtherPush();
                //注册push服务，注册成功会返回device token
                XGPushManager.registerPush(getActivity(), imei, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {

                        if (data != null) {
                            LogUtil.i("xg token" + data.toString());

                            // A blank or whitespace-only token is dropped: no tag is set and no
                            // event is sent.
                            if (data.toString().trim().length() > 0) {

                                // The language tag is set before the token is forwarded.
                                addXgPushRegisterTag();
                                EventManage.getInstance().registerPush(data.toString());

                            }
                        }


                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        LogUtil.i("xg token fail reason : " + msg + "\tcode = " + errCode);
                        // The error code goes to CollectInfo as a string.
                        updateRegisterFailed(String.valueOf(errCode), msg);
                    }
                });
            } catch (Exception e) {
                // Any exception is only printed, so a push failure never stops init.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void enterGame() {
        try {
            if (!mGlobal.isYcProxy()) {

                // For example, operator "gp" and uid "1001" give the account "gp_1001".
                final String account = gameInfo().getOperator() + "_" + gameInfo().getUid();
                XGPushConfig.enableDebug(getActivity(), true);
                LogUtil.i(String.format("老代理信鸽开始注册 : %s", account));
                enableOtherPush();
                //注册push服务，注册成功会返回device token
                XGPushManager.registerPush(getActivity(), account, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {

                        // The token must be non-empty per StringUtil and non-blank after trim
                        // before the game gets it as deviceToken under "event_push_token".
                        if (!StringUtil.isEmpty(data.toString())) {

                            LogUtil.i("xg token" + data.toString());

                            if (data.toString().trim().length() > 0) {

                                JSONObject reqParams = new JSONObject();
                                reqParams.put("deviceToken", data.toString());
                                addXgPushRegisterTag();
                                GameProxyUtil.onProxyToGame(getActivity(), "event_push_token", reqParams);

                            }

                        }

                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        LogUtil.i("xg token fail reason : " + msg);
                        updateRegisterFailed(String.valueOf(errCode), msg);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed so entering the game goes on.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregisters on destroy; a failure here is only printed.
            XGPushManager.unregisterPush(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 适配三方推送
     */
    private void enableOtherPush() {
        // Newlines and tabs are stripped before the JSON text is handed to JsonUtil. The calls
        // then go in order: each getString reads a key after the preceding putJson, walking p7 to
        // "services" to "messaging", and the vendor ids below are read after the last putJson.
        String p7 = params.getString("p7").replace("\n", "").replace("\t", "");
        LogUtil.i("p7 replace");
        JsonUtil.putJson(p7);

        String services = JsonUtil.getString("services");
        JsonUtil.putJson(services);

        String messaging = JsonUtil.getString("messaging");
        JsonUtil.putJson(messaging);

        XGPushConfig.setHuaweiDebug(true);

        // Turns on vendor channels, then passes the Xiaomi and Meizu app ids and keys read from
        // the JSON.
        XGPushConfig.enableOtherPush(getApplication(), true);
        XGPushConfig.setMiPushAppId(getApplication(), JsonUtil.getString("xiaomiAppId"));
        XGPushConfig.setMiPushAppKey(getApplication(), JsonUtil.getString("xiaomiAppKey"));
        XGPushConfig.setMzPushAppId(getApplication(), JsonUtil.getString("meizuAppId"));
        XGPushConfig.setMzPushAppKey(getApplication(), JsonUtil.getString("meizuAppKey"));
    }

    /*
    TAG 规则---TAG_ [语言名称]
     */
    private void addXgPushRegisterTag() {
        // For example, language name "en" gives "TAG_en".
        final String tag = "TAG_" + projectInfo().getLanguageName();
        String nativeTag = loadNativeData(LoadTypeEnum.READ, "");
        Log.d("XGPLUG", "tag:" + tag + " nativeTag:" + nativeTag);
        // The stored tag is deleted from XG and replaced locally only when it differs. An empty
        // stored tag, as on first run, skips deleteTag. setTag still runs every time.
        if (!nativeTag.equals(tag)) {
            if (!StringUtil.isEmpty(nativeTag)) {
                XGPushManager.deleteTag(RTGlobal.getInstance().getActivity(), nativeTag);
            }
            loadNativeData(LoadTypeEnum.WRITE, tag);
        }
        XGPushManager.setTag(RTGlobal.getInstance().getActivity(), tag);
    }

    public void bindPushTag(Params param) {
        xgBindPushTag(param, "bindPushTagValue");
    }

    public void unBindPushTag(Params param) {
        xgUnBindPushTag(param, "unBindPushTagValue");
    }

    public void unBindAllPushTag() {
        xgUnBindAllPushTag();
    }


    /**
     * Dispatches on "extend_event"; any other value falls to default and does nothing.
     */
    public void setExtend(Params param) {
        switch (param.getString("extend_event")) {
            case "extend_event_bind_push_tag":
                xgBindPushTag(param, "extend_param_push_tag");
                break;

            case "extend_event_unbind_push_tag":
                xgUnBindPushTag(param, "extend_param_push_tag");
                break;

            case "extend_event_unbind_all_tag":
                xgUnBindAllPushTag();
                break;
            default:
        }

    }

    /*
     * 为账号设置推送标签
     */
    private void xgBindPushTag(Params param, String key) {
        // The tag text is read from param under the given key, so callers choose which key holds
        // it.
        final String tag = param.getString(key);
        XGPushManager.setTag(RTGlobal.getInstance().getApplication(), tag);
        LogUtil.i("xgBindPushTag|" + tag);
    }

    /*
     * 为账号删除推送标签
     */
    private void xgUnBindPushTag(Params param, String key) {
        final String tag = param.getString(key);
        XGPushManager.deleteTag(RTGlobal.getInstance().getApplication(), tag);
        LogUtil.i("xgUnBindPushTag|" + tag);
    }

    /*
     * 删除所有标签
     */
    private void xgUnBindAllPushTag() {
        // The current millis is part of the operation name passed to cleanTags, so each call gets
        // its own name.
        XGPushManager.cleanTags(RTGlobal.getInstance().getApplication(), "cleanTags:" + System.currentTimeMillis());
        LogUtil.i("xgUnBindAllPushTag|");
    }


    /*
     * 读写本地保存的标签
     */
    private String loadNativeData(LoadTypeEnum loadTypeEnum, String data) {
        // The file "xg_push_tag" holds one key, "xg_tag". READ returns "" when the key is absent.
        // WRITE stores the value with commit, which writes synchronously, and returns "".
        SharedPreferences sp = RTGlobal.getInstance().getActivity().getSharedPreferences("xg_push_tag", Context.MODE_PRIVATE);
        if (loadTypeEnum == LoadTypeEnum.READ) {
            return sp.getString("xg_tag", "");
        }
        sp.edit().putString("xg_tag", data).commit();
        return "";
    }

    /*
     * 如果注册失败，就回调网络异常
     */
    private void updateRegisterFailed(String errCode, String errMsg) {
        // Returns early when Util.isUpdateOfToday reports "xg_register_failed" for today. Nothing
        // is sent when no collect protocol is found.
        if (Util.isUpdateOfToday(getContext(), "xg_register_failed")) {
            return;
        }
        ICollectProtocol protocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
        if (protocol != null) {
            CollectInfo info = new CollectInfo();
            info.setAskType("9");
            info.setErrorCode(errCode);
            info.setErrorInfo("register XGpush Error:" + errMsg);
            protocol.networkError(info);
        }
    }

    /**
     * 获取应用通知权限与上报
     */
    private void notificationPermissionCheck() {
        // Returns early when notifications are enabled or when this key was already reported
        // today. Otherwise it sends "user unauthorized" with ask type "9" and no error code.
        final String TAG = "notifition_permission_check";
        if (Util.isNotificationEnabled(getContext())) {
            return;
        }
        if (Util.isUpdateOfToday(getContext(), TAG)) {
            return;
        }
        ICollectProtocol protocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
        if (protocol != null) {
            CollectInfo info = new CollectInfo();
            info.setAskType("9");
            info.setErrorInfo("user unauthorized");
            protocol.networkError(info);
        }
    }
}
