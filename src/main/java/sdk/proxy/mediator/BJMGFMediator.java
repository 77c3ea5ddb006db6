/*
 * Connects the game framework's plugin calls to BJMGFSdk. init reads many params into fields,
 * picks one of two initSdk forms by enter type, and registers two listeners. SDK results come back
 * asynchronously: the SdkListenter turns numeric codes into EventManage calls (init finished,
 * login, logout, recharge result, exit), and the GameApiListener relays phone binding,
 * certification and server-id events to the game through GameProxyUtil. The game drives binding
 * and certification through setExtend or the cocos2d/u3d entry points. Fields set in init, such as
 * the app id and platform flag, are read later by appid() and setExtend, so they hold defaults
 * until init has run.
 */
package sdk.proxy.mediator;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.GameApiListener;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.friendtime.foundation.event.SdkListenter;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.SpUtil;
import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.JsonTool;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ScreenUtil;
import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.listener.CheckVersionListener;

import gf.roundtable.manage.EventManage;
import gf.roundtable.util.FTMediator;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.IHWYProtocol;
import sdk.protocol.base.RTChannelPlugin;
import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.AuthStatus;
import sdk.protocol.model.CollectInfo;
import sdk.protocol.model.Params;
import sdk.protocol.model.PurchaseInfo;
import sdk.protocol.model.RechargeInfo;

public class BJMGFMediator extends RTChannelPlugin implements IHWYProtocol {

    /**
     * bindAction and bindMsg are written only by mobileBindForGameListener callbacks and read
     * through getBindAction/getBindMsg; both stay "" until the first such callback.
     */
    private String bindAction = "";
    private String bindMsg = "";
    private String m_strAppId = "";
    private String m_strAppKey = "";
    /**
     * Set in init: 0 when ScreenUtil.screenOrientation returns true, 1 otherwise.
     */
    private int m_nOrientation = 0;
    private String m_smsPay = "";
    private int m_UserInner = 0;
    private boolean m_IsMobileBindShow = false;

    private int m_IsInReviewState = 0;

    /**
     * A value of 1 switches setExtend into platform-extend mode through isPlatformFlag; init turns
     * a param value of -1 into 0.
     */
    private int m_platformFlag = 0;
    @Override
    public boolean isSelfUpdate() {
        return true;
    }

    private int m_sdkType = 0;
    private int m_wapRecharge = 0;
    /**
     * Guards onCreate(Activity, Params) so hardware acceleration is opened at most once per
     * instance; onCreate(Activity) has no such guard.
     */
    private boolean hardwareAccelerated;
    private String m_gameDomain = "";
    private String m_gameId = "";
    private String m_gameVersion = "";
    private String m_sdkContactQQ = "";

    /**
     * Looked up again each time listener code 42 arrives, never in init.
     */
    private ICollectProtocol collectPlugin;

    @Override
    public void initApplication(Params params) {
        BJMGFSdk.getDefault().initApplication(getApplication());
    }

    @Override
    public void onCreate(Activity activity) {
        // The activity argument is not passed on; getActivity() supplies the target.
        AppUtil.openHardwareAccelerated(getActivity());
    }

    @Override
    public void onCreate(Activity activity, Params params) {
        if (!hardwareAccelerated) {
            hardwareAccelerated = true;
            AppUtil.openHardwareAccelerated(getActivity());
        }
    }

    @Override
    public void init(Params params) {
        // Any exception here, such as a missing param or a failed parse, skips every later step,
        // including initSdk, so SDK code 15 never arrives: the catch tells the game the init failed.
        try {
            LogUtil.i("hwy init start");
            useSdkExit();
            m_strAppId = params.getString("p1");
            m_strAppKey = params.getString("p2");
            m_nOrientation = ScreenUtil.screenOrientation(getActivity()) ? 0 : 1;
            m_smsPay = params.get("gf_app_sms_pay").toString();
            // The key itself comes from gameInfo().getUseInner(), so the param name read here is
            // set by game info, not fixed.
            m_UserInner = params.getInt(gameInfo().getUseInner());
            // The bind UI is shown unless the param is exactly "1"; for example "0" or "" both
            // give true.
            m_IsMobileBindShow = !params.get("gf_mobilebind_hide").toString().equals("1");
            // Blank review state becomes "0", so "" gives 0 and "2" gives 2; a value that is not
            // an integer throws and ends in the catch below.
            m_IsInReviewState = Integer.parseInt(gameInfo().getIsInReviewState().trim().length() == 0 ? "0" : gameInfo().getIsInReviewState());

            // Example: -1 becomes 0, while 1 is kept and later enables platform mode.
            m_platformFlag = params.getInt("gf_platform_flag") == -1 ? 0 : params.getInt("gf_platform_flag");
            // Blank gives sdk type 1; otherwise the param is read as an int, so "2" gives 2.
            m_sdkType = params.getString("gf_sdk_type").trim().length() == 0 ? 1 : params.getInt("gf_sdk_type");
            // Blank gives 0 (no WAP recharge); otherwise the int value is used.
            m_wapRecharge = params.getString("gf_wap_recharge").trim().length() == 0 ? 0 : params.getInt("gf_wap_recharge");
            m_gameDomain = params.get("gf_game_domain").toString();
            m_gameId = params.get("gf_app_game_id").toString();
            m_gameVersion = params.get("gf_app_game_version").toString();
            m_sdkContactQQ = params.get("sdkContactQQ").toString();
            // The contact value is passed to the SDK only when non-empty.
            if (!StringUtil.isEmpty(m_sdkContactQQ)) {
                BJMGFSdk.getDefault().setPublicNumber(m_sdkContactQQ);
            }
            BJMGFSdk.getDefault().setDebugMode(true);
            // Enter types 1 and 2 use a fixed-argument initSdk; for type 1 only, sdk type and WAP
            // recharge are forced to 1 and 0, overriding the params, while type 2 keeps the parsed
            // values.
            if (projectInfo().getEnterType() == 1 || projectInfo().getEnterType() == 2) {
                if (projectInfo().getEnterType() != 2) {
                    m_sdkType = 1;
                    m_wapRecharge = 0;
                }
                // Compared with the else branch: the fourth argument is the channel code instead
                // of "", user-inner, bind visibility, review state and platform flag are fixed at
                // 0, true, 0, 0, the project app id takes the place of m_gameId, and game version
                // and domain are empty. m_platformFlag still keeps its param value, so setExtend
                // follows it even here.
                BJMGFSdk.getDefault().initSdk(getActivity(), m_strAppId, m_strAppKey, projectInfo().getChannelCode(), projectInfo().getAdCode(),
                        true, m_nOrientation, listener, 0, true, 0, m_sdkType, m_wapRecharge, 0, projectInfo().getAppId(), "", projectInfo
                                ().getChannelCode(), "");
            } else {
                // The listener passed here finishes init: only its code 15 reports success to
                // EventManage.
                BJMGFSdk.getDefault().initSdk(getActivity(), m_strAppId, m_strAppKey, "", projectInfo().getAdCode(), true, m_nOrientation,
                        listener, m_UserInner, m_IsMobileBindShow, m_IsInReviewState, m_sdkType, m_wapRecharge, m_platformFlag, m_gameId,
                        m_gameVersion, projectInfo().getChannelCode(), m_gameDomain);
            }

            // Registered after initSdk; binding, certification and server-id callbacks arrive
            // through this listener.
            BJMGFSdk.getDefault().initGameApi(mobileBindForGameListener);
            // Turns on the check that getUpdateDownloadUrl tests before answering.
            BJMGFSdk.getDefault().setIsOpenAppCheckUpdate(true);
            BJMGFSdk.getDefault().setOpenSmsPay(true);

        } catch (Exception e) {
            e.printStackTrace();
            EventManage.getInstance().initFinish(this, new Params(), false);
        }

    }

    @Override
    public void initSuccessParams(JSONObject eventJson) {
        // Adds the stored "uuid" preference ("" when absent) as omCode into eventData.obj of the
        // init success event, changing the JSON in place; both nested objects must be present for
        // the casts and put to work.
        JSONObject eventData = (JSONObject) eventJson.get("eventData");
        JSONObject obj = (JSONObject) eventData.get("obj");
        obj.put("omCode", SpUtil.getStringValue(getContext(), "uuid", ""));
    }

    @Override
    public void login() {
        LogUtil.i("hwy login");
        // Without a connection the SDK is not called, so no login event follows; the player only
        // sees a toast.
        if (!Utility.isConnected(getActivity())) {
            Toast.makeText(getContext(), "当前网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        BJMGFSdk.getDefault().login(getActivity());
    }

    @Override
    public void recharge(RechargeInfo info) {
        try {
            // Enter types 1 and 2 divide the cash by 100 before passing it; others pass it
            // unchanged. Example: "600" gives 6.0 for types 1 and 2 and 600.0 otherwise. A parse
            // failure is only printed and no recharge result is reported from here.
            if (mGlobal.getProjectInfo().getEnterType() == 1 || mGlobal.getProjectInfo().getEnterType() == 2) {
                BJMGFSdk.getDefault().rechargeProduct(getActivity(), //根据传入的游戏订单号和服务器id，产生相应的支付订单
                        info.getGameOrderNo(), //游戏自己返回的订单号
                        info.getGameProductId(), //商户自己的商品ID
                        info.getGameProductName(), //游戏中商品名字
                        Integer.parseInt(info.getGameCount()), //购买商品总个数
                        Float.parseFloat(info.getGameCash()) / 100, //商品总价（元为单位）
                        info.getServerId(), //商户服务器游戏的大区编号
                        info.getRoleId()); //角色ID
            } else {
                BJMGFSdk.getDefault().rechargeProduct(getActivity(), //根据传入的游戏订单号和服务器id，产生相应的支付订单
                        info.getGameOrderNo(), //游戏自己返回的订单号
                        info.getGameProductId(), //商户自己的商品ID
                        info.getGameProductName(), //游戏中商品名字
                        Integer.parseInt(info.getGameCount()), //购买商品总个数
                        Float.parseFloat(info.getGameCash()), //商品总价（元为单位）
                        info.getServerId(), //商户服务器游戏的大区编号
                        info.getRoleId()); //角色ID
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The SDK's own update check (setIsOpenAppCheckUpdate): the init reply's update. */
    @Override
    public void getUpdateDownloadUrl(CheckVersionListener listener) {
        // When the check is off the listener is never called; init turns it on.
        if (BJMGFSdk.getDefault().isOpenAppCheckUpdate()) {
            listener.onCheckVersion(DomainUtility.getInstance().getIsForceUpdate(getContext()),
                    DomainUtility.getInstance().getForceUpdateUrl(getContext()));
        }
    }

    @Override
    public void logout() {
        // Logout is done as an account switch; logout results come back through listener codes 4,
        // 8 and 21.
        BJMGFSdk.getDefault().switchAccount(getActivity());
    }

    @Override
    public void setExtend(Params params) {
        // In platform mode the four platform values are forwarded only when gf_extend is blank,
        // and the method returns either way, so extend_event is never handled in this mode.
        if (isPlatformFlag()) {
            String extend = params.getString("gf_extend");
            if (extend.trim().length() == 0) {
                String token = params.getString("gf_platform_token");
                String passport = params.getString("gf_platform_passport");
                String platformUuid = params.getString("gf_platform_uuid");
                String platformUid = params.getString("gf_platform_uid");
                BJMGFSdk.getDefault().setPlatformExtend(token, passport, platformUuid, platformUid);
            }
            return;
        }

        // String switches: an event or bind type not listed here does nothing.
        String extend = params.getString("extend_event");
        switch (extend) {
            case "bind_extend":
                String bindType = params.getString("bind_type");
                String bindParam = params.getString("bind_param");
                // bindParam carries the phone number for send_phone_code and the code for the two
                // check cases; send_unbind_code ignores it.
                switch (bindType) {
                    case "send_phone_code":
                        this.sendBindPhoneNum(bindParam);
                        break;
                    case "send_unbind_code":
                        this.sendUnbindPhoneCode();
                        break;
                    case "check_phone_code":
                        this.bindVerificationCode(bindParam);
                        break;
                    case "check_unbind_code":
                        this.unBindVerificationCode(bindParam);
                        break;
                }
                break;
            case "set_certifc_state":
                this.changeCertificationState(params.getString("curr_certificate_state"));
                break;
        }
    }

    @Override
    public void exitGame() {
        // Exit from the app happens in the listener on code 5, which calls
        // ApplicationUtil.exitGame.
        BJMGFSdk.getDefault().logoutSDK(getActivity());
    }

    @Override
    public String uuid() {
        return BJMGFSdk.getDefault().provideUuid(getContext());
    }

    @Override
    public String appid() {
        return m_strAppId;
    }

    @Override
    public String token() {
        // Returns "" when there is no current passport.
        return BaseSdkTools.getInstance().getCurrentPassPort() == null ? "" : BaseSdkTools.getInstance().getCurrentPassPort().getToken();
    }

    @Override
    public void createRole() {

    }

    @Override
    public String omCode(ICollectProtocol collectProtocol) {
        // omCode is the SDK-provided uuid, the same value uuid() returns.
        return uuid();
    }

    @Override
    public void enterGame() {
        // The helper's server id is put into the global params only when non-empty.
        if (!StringUtil.isEmpty(BJMGFSDKTools.getInstance().serverIdFromHelper)) {
            Params params = new Params();
            params.put("serverIdFromHelper", BJMGFSDKTools.getInstance().serverIdFromHelper);
            mGlobal.setParams(params);
        }

        BJMGFSdk.getDefault().getAccountInfo();

        String serverID = gameInfo().getServerID();
        String roleId = gameInfo().getRoleId();
        String roleName = gameInfo().getRoleName();
        String roleLevel = gameInfo().getRoleLevel();
        String party = gameInfo().getRoleParty();
        String serverName = gameInfo().getServerName();
        String partyId = gameInfo().getRolePartyId();
        String roleProfession = gameInfo().getRoleProfession();
        LogUtil.i("roleId=" + roleId + "roleName = " + roleName + "roleLevel =" + roleLevel + ",partyName=" + party + ", partyId = " +
                "" + partyId + ", roleProfession = " + roleProfession);

        // All role values come from gameInfo and are read just above; the SDK takes party id
        // before party name.
        BJMGFSdk.getDefault().enterGame(serverID,//当前登陆的服务器ID
                serverName,//当前登陆的服务器名称
                roleId,//角色ID
                roleName,//角色名称
                roleLevel,//角色级别
                partyId,//帮派ID
                party, roleProfession);//帮派名字、角色职业
        LogUtil.i("enter game role level : " + roleLevel);
    }


    @Override
    public void levelChange() {
       // Only the role level is sent on a level change.
       BJMGFSdk.getDefault().levelchange(gameInfo().getRoleLevel());
    }

    @Override
    public void onPause() {
        BJMGFSdk.getDefault().onPause(getActivity());
    }

    @Override
    public void onResume() {
        BJMGFSdk.getDefault().onResume(getActivity());
        // Only enter type 1 gets the extra onActivityResumed call.
        if (projectInfo().getEnterType() == 1) {
            BJMGFSdk.getDefault().onActivityResumed(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        BJMGFSdk.getDefault().onDestroy(getActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {
        BJMGFSdk.getDefault().onNewIntent(intent);
    }

    public String getBindAction() {
        return bindAction;
    }

    public String getBindMsg() {
        return bindMsg;
    }

    public void cocos2dShowAntiAddiction(Params params) {
        // cocos2d entry points read tu_change_force or ct_change_force, while the u3d ones both
        // read isForce; the string is passed on unchanged.
        this.showAntiAddiction(params.getString("tu_change_force"));
    }

    public void cocos2dShowRealNameRegister(Params params) {
        this.showRealNameRegister(params.getString("ct_change_force"));
    }

    public void u3dShowAntiAddiction(Params params) {
        this.showAntiAddiction(params.getString("isForce"));
    }

    public void u3dShowRealNameRegister(Params params) {
        this.showRealNameRegister(params.getString("isForce"));
    }

    public String getUuid() {
        // Reads the stored "uuid" preference directly, while uuid() asks the SDK for it.
        return SpUtil.getStringValue(getContext(), "uuid", "");
    }

    private boolean isPlatformFlag() {
        return m_platformFlag == 1;
    }

    /**
     * 打开防沉迷
     */
    public void showAntiAddiction(String force) {
        // Uses the RTGlobal context rather than getActivity().
        BJMGFSdk.getDefault().openTouristChangeView(RTGlobal.getInstance().getContext(), force);
    }

    /**
     * 打开实名认证
     */
    public void showRealNameRegister(String force) {
        BJMGFSdk.getDefault().openAuthDialog(RTGlobal.getInstance().getContext(), force);
    }

    /**
     * 更改防沉迷
     */
    public void changeCertificationState(String state) {
        LogUtil.i("current certification state from game is = " + state);
        BJMGFSdk.getDefault().changeCertificationState(state);
    }

    public void sendBindPhoneNum(String param) {
        BJMGFSdk.getDefault().sendBindPhoneNum(param);
    }

    public void sendUnbindPhoneCode() {
        BJMGFSdk.getDefault().sendUnbindPhoneCode();
    }

    public void unBindVerificationCode(String param) {
        BJMGFSdk.getDefault().unBindVerificationCode(param);
    }

    public void bindVerificationCode(String param) {
        BJMGFSdk.getDefault().bindVerificationCode(param);
    }

    private SdkListenter listener = new SdkListenter() {

        @Override
        public void onBJMGFEvent(int code, String msg) {
            // Codes 1, 2 and 6, and any code not listed, produce no event.
            switch (code) {
                case 1:
                case 2:
                case 6:
                    break;
                case 15:
                    EventManage.getInstance().initFinish(BJMGFMediator.this, new Params(), true);
                    break;
                case 3:
                    // Code 3 is login success; it requires a current passport at this point, and
                    // the token fills both password and token while msg becomes the login type.
                    String token = BaseSdkTools.getInstance().getCurrentPassPort().getToken();
                    AccountInfo info = new AccountInfo();
                    info.setPassword(token);
                    info.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                    info.setToken(token);
                    info.setLoginType(msg);
                    EventManage.getInstance().login(info);
                    break;
                case 7:
                    // Code 7 reports a login with an empty AccountInfo.
                    EventManage.getInstance().login(new AccountInfo());
                    break;
                case 10:
                    EventManage.getInstance().sdkRegisterFinish(new AccountInfo());
                    break;
                case 4:
                case 8:
                case 21:
                    // Codes 4, 8 and 21 all map to a single logout event.
                    EventManage.getInstance().logout();
                    break;
                case 5:
                    ApplicationUtil.exitGame(getActivity());
                    break;
                case 42://成功切换
                    Log.i("BJMEngine", "try change succes," + msg);
                    AccountInfo account = new AccountInfo();
                    account.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                    account.setLoginType(msg);
                    account.setPp(BaseSdkTools.getInstance().getCurrentPassPort().getPp());
                    // tryChange is skipped when no collector is found, but the game is still
                    // notified below.
                    collectPlugin = FTMediator.getInstance().navigation(ICollectProtocol.class);
                    if (null != collectPlugin) {
                        collectPlugin.tryChange(account, new CollectInfo());
                    }
                    // The game is told twice: a doTouristsTurn success event through callUnity,
                    // and event_sdk_trychange_success through onProxyToGame.
                    String data = "doTouristsTurn";
                    JSONObject jsonObject = GameProxyUtil.createEventWithSuccess(data, data);
                    GameProxyUtil.callUnity(jsonObject.toString());
                    GameProxyUtil.onProxyToGame(getActivity(), "event_sdk_trychange_success", "");
                    break;
                case 19:
                    //支付成功
                    PurchaseInfo purchaseInfo = new PurchaseInfo();
                    // With an empty msg the PurchaseInfo stays blank, with no currency set, yet
                    // success is still reported; currency is set to RMB only when msg is parsed.
                    JsonTool jsonObj = null;
                    if (!StringUtil.isEmpty(msg)) {
                        jsonObj = new JsonTool(msg);
                        purchaseInfo.setMoney(jsonObj.getString("money"));
                        purchaseInfo.setType(jsonObj.getString("type"));
                        purchaseInfo.setName(jsonObj.getString("productName"));
                        purchaseInfo.setContentId(jsonObj.getString("productId"));
                        purchaseInfo.setCount(jsonObj.getString("count"));
                        purchaseInfo.setChannel(jsonObj.getString("payChannel"));
                        purchaseInfo.setCurrency("RMB");
                    }
                    EventManage.getInstance().rechargeFinish(purchaseInfo, true);
                    break;
                case 20:
                case 45:
                    // Codes 20 and 45 both report a failed recharge with an empty PurchaseInfo.
                    EventManage.getInstance().rechargeFinish(new PurchaseInfo(), false);
                    break;
            }

        }
    };
    private GameApiListener mobileBindForGameListener = new GameApiListener() {

        @Override
        public void onSendServerInfo(String result) {
            // Builds {code:"100", obj:{serverId:result}, msg:""}, wraps it as a doSendServerInfo
            // event, and sends it both through callUnity and to the game as server_id_from_ast.
            JSONObject serverIdObj = new JSONObject();
            serverIdObj.put("serverId", result);
            JSONObject event = new JSONObject();
            event.put("code", "100");
            event.put("obj", serverIdObj);
            event.put("msg", "");
            JSONObject jsonObject = GameProxyUtil.createEvent("doSendServerInfo", event);
            GameProxyUtil.callUnity(jsonObject.toString());
            GameProxyUtil.onProxyToGame(getActivity(), "server_id_from_ast", jsonObject);
        }

        @Override
        public void onCertfState(String state) {
            // "0", "1" and "2" map to young, adult and nonage; any other state sends nothing.
            if (state.equals("0")) {
                LogUtil.i("GF", "onCertFail");
                EventManage.getInstance().certAuth(AuthStatus.young);
            } else if (state.equals("1")) {
                LogUtil.i("GF", "onCertSuccessAdult");
                EventManage.getInstance().certAuth(AuthStatus.adult);

            } else if (state.equals("2")) {
                LogUtil.i("GF", "onCertSuccessNonage");
                EventManage.getInstance().certAuth(AuthStatus.nonage);
            }
        }

        /**
         *解绑检验码校验成功时回调
         */
        @Override
        public void OnCheckUnbindCodeSuccess() {
            LogUtil.i("GF", "OnCheckUnbindCodeSuccess");
            GameProxyUtil.onProxyToGame(getActivity(), "event_unbind_success", "UNBIND_SUCCESS");
        }

        /**
         *解绑验证码发送成功时回调
         */
        @Override
        public void OnSendUnbindCodeEvent(String msg) {
            LogUtil.i("GF", "OnSendUnbindCodeEvent : msg = " + msg);
            // Bind and unbind code sends share bindMsg, so it holds whichever message came last.
            bindMsg = msg;
            GameProxyUtil.onProxyToGame(getActivity(), "event_send_unbind_code", msg);
        }

        /**
         * 绑定检验码校验成功时回调
         */
        @Override
        public void OnCheckBindCodeSuccess() {
            LogUtil.i("GF", "OnCheckBindCodeSuccess");
            GameProxyUtil.onProxyToGame(getActivity(), "event_bind_success", "BIND_SUCCESS");
        }

        /**
         * 绑定信息修改时回调
         */
        @Override
        public void OnBindInfoUpdated() {
            String phoneNums = BJMGFSdk.getDefault().getBindPhoneNum();
            LogUtil.i("GF", "OnBindInfoUpdated : strBindPhone = " + phoneNums);
            // The game receives only the literal "BIND_ACTION"; the phone number itself is kept
            // here and exposed through getBindAction.
            bindAction = phoneNums;
            GameProxyUtil.onProxyToGame(getActivity(), "event_bind_action", "BIND_ACTION");
        }

        /**
         * 绑定验证码发送成功时回调
         */
        @Override
        public void OnSendBindCodeEvent(String msg) {
            LogUtil.i("GF", "OnSendBindCodeEvent : msg = " + msg);
            bindMsg = msg;
            GameProxyUtil.onProxyToGame(getActivity(), "event_send_bind_code", msg);
        }

    };
}
