/*
 * Registers the device with the XG push service and keeps its push tag in step with the game
 * language. Which method registers depends on the project's enter type. init registers under the
 * device IMEI unless the enter type is the old proxy type. enterGame registers under operator_uid
 * only in that old-proxy case, so only one of the two registers. Both call enableOtherPush first,
 * which reads vendor push settings from the p7 entry of the stored Params. A successful
 * registration sets the language tag. Registration failures and disabled notifications are
 * reported to the collection helper, and onDestroy unregisters.
 */
package sdk.proxy.component;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.JsonUtil;
import com.dratetor.proxy.utils.SpUtil;
import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.helper.ChannelHelper;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.utils.Params;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送服务
 */
public class XGPushComponent extends ServiceComponent {
    /**
     * Saved by initApplication and init. enableOtherPush reads this field, not any params passed
     * to enterGame.
     */
    private Params params;
    private enum LoadTypeEnum {
        READ, WRITE
    }

    @Override
    public void initApplication(Params params) {
        this.params = params;
    }

    @Override
    public void init(Params params) {
        this.params = params;
        // Runs before the enter-type check, so the notification check also happens for old-proxy
        // projects.
        notificationPermissionCheck();
        try {
            if (projectInfo().getEnterType() == projectInfo().getProxyType().oldProxy()) {
                return;
            }
            // Prefers the IMEI from the channel helper and falls back to reading it from the
            // device when that is empty.
            String imei = ChannelHelper.getInstance().getImei();
            if (StringUtil.isEmpty(imei)) {
                imei = AppUtil.getDeviceImei(getContext());
            }

            Debugger.i("xg imei = " + imei);
            XGPushConfig.enableDebug(getActivity(), true);
            enableOtherPush();
            XGPushManager.registerPush(getActivity(), imei, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Debugger.i("xg registerPush success");
                    // A null token ends the callback. A token that is blank after trimming skips
                    // both tagging and the push registration event.
                    if (data == null) {
                        return;
                    }

                    Debugger.i("xg token = " + data.toString());
                    if (!StringUtil.isEmpty(data.toString().trim())) {
                        addXgPushRegisterTag();
                        // The trimmed token is forwarded through EventManage.registerPush. The
                        // old-proxy path in enterGame sends it to the game as event_push_token
                        // instead.
                        EventManage.getInstance().registerPush(data.toString().trim());
                    }
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Debugger.i("xg registerPush failure");
                    updateRegisterFailed(String.valueOf(errCode), msg);
                }
            });
        } catch (Exception e) {
            // Any exception during setup is printed and swallowed, so init still returns normally.
            e.printStackTrace();
        }
    }

    @Override
    public void enterGame(Params params) {
        try {
            if (projectInfo().getEnterType() != projectInfo().getProxyType().oldProxy()) {
                return;
            }
            // The alias joins operator and uid with an underscore, so operator "a" and uid "7"
            // give "a_7".
            String account = String.format("%s_%s", accountInfo().getOperator(), accountInfo().getUid());
            XGPushConfig.enableDebug(getActivity(), true);
            Debugger.i("xg 老代理开始注册信鸽："+account);
            enableOtherPush();
            XGPushManager.registerPush(getActivity(), account, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Debugger.i("xg registerPush success");
                    if (data == null) {
                        return;
                    }

                    String xgToken = data.toString().trim();
                    Debugger.i("xg token = " + xgToken);
                    if (!StringUtil.isEmpty(xgToken)) {
                        addXgPushRegisterTag();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("deviceToken", xgToken);
                        // The game receives {"deviceToken": token} as the event_push_token event.
                        GameProxyUtil.onProxyToGame(getActivity(), "event_push_token", jsonObject);
                    }
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Debugger.i("xg registerPush failure");
                    updateRegisterFailed(String.valueOf(errCode), msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            XGPushManager.unregisterPush(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加当前语言的tag，并删除本地记录的旧tag
     */
    private void addXgPushRegisterTag() {
        // For example, with stored tag TAG_ko and language en, TAG_ko is deleted, TAG_en is stored
        // and then set. If the two tags match, only setTag runs.
        String tag = "TAG_" + projectInfo().getLanguageName(); //TAG_ko
        String nativeTag = loadNativeData(LoadTypeEnum.READ, "");
        Debugger.i(String.format("xg tag = %s, nativeTag = %s", tag, nativeTag));
        if (!tag.equals(nativeTag)) {
            if (!StringUtil.isEmpty(nativeTag)) {
                XGPushManager.deleteTag(getActivity(), nativeTag);//把上个语言的TAG删除掉
            }
            loadNativeData(LoadTypeEnum.WRITE, tag);
        }
        // The tag is set on every successful registration, even when it is unchanged.
        XGPushManager.setTag(getActivity(), tag);//为新语言添加tag
    }

    private void enableOtherPush(){
        // Newlines and tabs are stripped from the p7 text before it is handed to JsonUtil.
        String p7_json = params.getString("p7").replace("\n", "").replace("\t", "");
        Debugger.i("xg p7 replaced json = " + p7_json);
        // The three putJson calls load p7, then the text under services, then the text under
        // messaging. The vendor keys below are looked up in whatever JsonUtil holds after the last
        // load.
        JsonUtil.putJson(p7_json);
        //解析三方推送配置
        JsonUtil.putJson(JsonUtil.getString("services"));
        JsonUtil.putJson(JsonUtil.getString("messaging"));
        //开启华为推送调试
        XGPushConfig.setHuaweiDebug(true);
        // Turns on the vendor channels, then passes the vendor app ids and keys read from that
        // configuration to XG.
        XGPushConfig.enableOtherPush(getApplication(), true);
        XGPushConfig.setMiPushAppId(getApplication(), JsonUtil.getString("xiaomiAppId"));
        XGPushConfig.setMiPushAppKey(getApplication(), JsonUtil.getString("xiaomiAppKey"));
        XGPushConfig.setMzPushAppId(getApplication(), JsonUtil.getString("meizuAppId"));//设置魅族APPID
        XGPushConfig.setMzPushAppKey(getApplication(), JsonUtil.getString("meizuAppKey"));//设置魅族APPKEY
    }

    /**
     * 单绑定推送tag
     *
     * @param params
     */
    public void bindPushTag(Params params) {
        xgBindPushTag(params, "bindPushTagValue");
    }

    /**
     * 单解除绑定推送tag
     *
     * @param params
     */
    public void unBindPushTag(Params params) {
        xgUnBindPushTag(params, "unBindPushTagValue");
    }

    /**
     * 解除所有绑定推送tag
     */
    public void unBindAllPushTag() {
        xgUnBindAllPushTag();
    }

    /**
     * 单绑定推送tag
     *
     * @param params
     */
    public void extendEventBindPushTag(Params params) {
        xgBindPushTag(params, "extend_param_push_tag");
    }

    /**
     * 单解除绑定推送tag
     *
     * @param params
     */
    public void extendEventUnBindPushTag(Params params) {
        xgUnBindPushTag(params, "extend_param_push_tag");
    }

    /**
     * 解除所有绑定推送tag
     */
    public void extendEventUnBindAllPushTag() {
        xgUnBindAllPushTag();
    }

    /**
     * 信鸽 绑定推送指定标签
     */
    private void xgBindPushTag(Params params, String paramsKey) {
        // The tag comes from the key the caller names: bindPushTagValue for bindPushTag,
        // extend_param_push_tag for extendEventBindPushTag.
        String pushTagValue = params.getString(paramsKey);
        XGPushManager.setTag(getApplication(), pushTagValue);
        Debugger.i("xgBindPushTag|" + pushTagValue);
    }

    /**
     * 信鸽 单解除绑定推送指定标签
     */
    private void xgUnBindPushTag(Params params, String paramsKey) {
        String pushTagValue = params.getString(paramsKey);
        // Likewise, unBindPushTagValue or extend_param_push_tag names the tag that is removed.
        XGPushManager.deleteTag(getApplication(), pushTagValue);
        Debugger.i("xgUnBindPushTag|" + pushTagValue);
    }

    /**
     * 信鸽 解除所有推送指定标签
     */
    private void xgUnBindAllPushTag() {
        // The current time is appended, so each call passes a different operation name.
        XGPushManager.cleanTags(getApplication(), "cleanTags:" + System.currentTimeMillis());
        Debugger.i("xgUnBindAllPushTag|");
    }

    /**
     * 读取或写入本地数据
     *
     * @param loadType
     * @param data
     */
    private String loadNativeData(LoadTypeEnum loadType, String data) {
        // READ ignores data and returns the stored xg_tag value. WRITE stores data and returns an
        // empty string.
        if (loadType == LoadTypeEnum.READ) {//读取数据
            return SpUtil.getString(getContext(), "xg_tag");
        } else {//数据写入
            SpUtil.setString(getContext(), "xg_tag", data);
            return "";
        }
    }

    /**
     * 信鸽注册失败
     */
    private void updateRegisterFailed(String errCode, String msg) {
        //是否今日已经提交，不重复提交
        if (!sdk.proxy.core.Util.isUpdateOfToday(getContext(), "xg_register_failed")) {
            CollectInfo collectInfo = new CollectInfo();
            // Both push-related reports in this class use ask type "9".
            collectInfo.setAskType("9");
            collectInfo.setErrorCode(errCode);
            collectInfo.setErrorInfo("register XGpush Error:" + msg);
            //上送错误信息
            CollectionHelper.networkError(collectInfo);
        }
    }

    /**
     * 消息推送权限检查
     */
    private void notificationPermissionCheck() {
        //检查是否开启推送权限
        if (!sdk.proxy.core.Util.isNotificationEnabled(getContext())
                && !sdk.proxy.core.Util.isUpdateOfToday(getContext(), "notifition_permission_check")) {
            // Reported only when notifications are off. Because && stops at the first false, the
            // daily check runs only in that case.
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setAskType("9");
            collectInfo.setErrorInfo("user unauthorized");
            //上送错误信息
            CollectionHelper.networkError(collectInfo);
        }
    }
}
