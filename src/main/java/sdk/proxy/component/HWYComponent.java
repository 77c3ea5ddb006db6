/*
 * Adapts the BJMGFSdk channel SDK to the router's channel component. Lifecycle, login, payment and
 * phone-binding calls from the game go to the SDK singleton. SDK results come back through two
 * listeners, which turn them into EventManage, CollectionHelper and game-proxy events. init reads
 * channel parameters into the m_ fields and passes them to initSdk, choosing one of two argument
 * sets by projectInfo().getEnterType(). Success is reported later by event 15 of the SDK listener,
 * while an exception inside init reports failure at once. The setters useInner(String) and
 * isInReviewState(String) supply values that init reads, so they must be called before init.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.GameApiListener;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.PermissionHelper;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.friendtime.foundation.event.SdkListenter;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.SpUtil;
import com.dratetor.router.component.ExtendChannelComponent;
import com.dratetor.router.helper.ChannelHelper;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.AuthStatus;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.protocol.function.HwyProtocol;
import com.dratetor.router.protocol.function.react.ReactBundleProtocol;
import com.dratetor.router.utils.Params;

import pl.tajchert.nammu.Nammu;
import sdk.protocol.ICollectProtocol;

public class HWYComponent extends ExtendChannelComponent implements HwyProtocol, ReactBundleProtocol {

    private boolean hardwareAccelerated;
    // 绑定手机号 和 验证码 返回信息
    private String bindAction = "";
    /**
     * Holds the latest message from either the send-bind-code or the send-unbind-code callback. It
     * starts empty and the game reads it through getBindMsg().
     */
    private String bindMsg = "";

    private ICollectProtocol collectPlugin;
    /**
     * Filled from parameter p1 in init and returned unchanged by appid(). It is empty until init
     * runs.
     */
    private String m_strAppId = "";
    private String m_strAppKey = "";
    /**
     * 0 when screenTool().screenOrientation() is true, otherwise 1. The value is passed to initSdk
     * in both branches.
     */
    private int m_nOrientation = 0;
    private String m_smsPay = "";
    // 内部渠道用户功能：0不需要、1需要
    private int m_UserInner = 0;
    // 绑定手机号入口是否显示
    private boolean m_IsMobileBindShow = false;
    // 是否处于审核状态，0为审核完成状态，1为审核状态
    private int m_IsInReviewState = 0;
    // 是否使用平台来登录游戏，默认0、1平台
    private int m_platformFlag = 0;
    // sdk接入大类型：0 海外 1 国内
    private int m_sdkType = 0;
    // wap充值是否启用，0为关闭，1为启用
    private int m_wapRecharge = 0;
    // 游戏域名
    private String m_gameDomain = "";
    /*游戏项目标识*/
    private String m_gameId = "";
    /*游戏版本号*/
    private String m_gameVersion = "";
    // 服务联系qq
    private String m_sdkContactQQ = "";
    // 内部渠道参数名称
    private String useInner = "";
    // 审核状态
    private String isInReviewState = "";

    @Override
    public void initApplication(Params params) {
        // Only the Application-level SDK setup happens here; params is not read.
        BJMGFSdk.getDefault().initApplication(getApplication());
    }

    @Override
    public void onCreate(Activity activity, Params params) {
        // hardwareAccelerated makes sure hardware acceleration is enabled only on the first onCreate.
        if(!hardwareAccelerated) {
            hardwareAccelerated = true;
            appTool().openHardwareAccelerated(getActivity());
        }
    }

    /**
     * Translates the SDK's numeric event codes into router events. Codes 1, 2 and 6, and any code
     * without a case, are ignored. Codes 4, 8 and 21 all become a logout and 5 exits the game.
     * Codes 3 and 7 report a login, with 7 sending an empty ChannelInfo. Code 10 reports an
     * inner-channel registration, 19 a successful payment, 20 and 45 a failed one, 42 a tourist
     * account conversion and 15 the successful end of init.
     */
    private SdkListenter listener = new SdkListenter() {
        @Override
        public void onBJMGFEvent(int eventcode, String msg) {
            switch (eventcode) {
                case 2:
                case 1:
                case 6:
                    break;
                case 5:
                    projectTool().exitGame();
                    break;
                // loginSuccess
                case 3: {
                    // The current passport's token fills both the password and the token field,
                    // alongside its uid, and the SDK's msg becomes the login type.
                    String token = BaseSdkTools.getInstance().getCurrentPassPort().getToken();
                    ChannelInfo info = new ChannelInfo();
                    info.setPassword(token);
                    info.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                    info.setToken(token);
                    info.setLoginType(msg);
                    EventManage.getInstance().login(info);
                    break;
                }
                case 4:
                    EventManage.getInstance().logout();
                    break;
                case 7:
                    EventManage.getInstance().login(new ChannelInfo());
                    break;

                case 8:
                    EventManage.getInstance().logout();
                    break;
                //内部渠道注册成功需回调
                case 10:
                    ChannelHelper.getInstance().sdkAccountRegister(new ChannelInfo());
                    break;

                // zhifuSuccess
                case 19:
                    // An empty msg or unparsable JSON still reports success below, with the
                    // PurchaseInfo left without these fields. Currency is set only when parsing
                    // succeeds.
                    PurchaseInfo orderInfo = new PurchaseInfo();
                    if (!stringTool().isEmpty(msg)) {
                        try {
                            JSONObject jsMsg = JSON.parseObject(msg);
                            orderInfo.setMoney(jsMsg.getString("money"));
                            orderInfo.setType(jsMsg.getString("type"));
                            orderInfo.setName(jsMsg.getString("productName"));
                            orderInfo.setContentId(jsMsg.getString("productId"));
                            orderInfo.setCount(jsMsg.getString("count"));
                            orderInfo.setChannel(jsMsg.getString("payChannel"));
                            orderInfo.setCurrency("RMB");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    EventManage.getInstance().zhifuFinish(orderInfo, true);
                    break;
                // zhifuCancel
                case 20:
                // zhifuFailed
                case 45:
                    // Cancel (20) and failure (45) fall through to the same call, so both reach
                    // the router as an identical unsuccessful payment with an empty PurchaseInfo.
                    EventManage.getInstance().zhifuFinish(new PurchaseInfo(), false);
                    break;

                // 游客转正成功
                case 42:
                    Log.i("BJMEngine", "try change succes," + msg);
                    // The converted account is announced three ways. First, a login-finish record
                    // with uid, msg as login type and the passport's pp. Then a doTouristsTurn
                    // success event for Unity, and finally a plain proxy event to the game.
                    ChannelInfo info = new ChannelInfo();

                    info.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                    info.setLoginType(msg);
                    info.setPp(BaseSdkTools.getInstance().getCurrentPassPort().getPp());
                    CollectionHelper.sdkLoginFinish(info);

                    JSONObject changeSuccessjson = gameProxyTool().createEventWithSuccess("doTouristsTurn", "doTouristsTurn");
                    gameProxyTool().callUnity(changeSuccessjson.toString());

                    gameProxyTool().onProxyToGame("event_sdk_trychange_success", "");
                    break;

                //监听注销
                case 21:
                    EventManage.getInstance().logout();
                    break;

                case 15:
                    // Init success is reported here rather than from init(), so the router learns
                    // of it only when the SDK raises this event.
                    EventManage.getInstance().initFinish(new Params(), true);
                    break;
            }
        }
    };

    /**
     * Receives the SDK's game-facing callbacks: phone bind and unbind steps, real-name
     * certification state and server info. Some bind results reach the game only as a constant
     * tag, while their data waits in bindAction or bindMsg.
     */
    private GameApiListener mobileBindForGameListener = new GameApiListener() {
        @Override
        public void OnCheckUnbindCodeSuccess() {
            Debugger.i("OnCheckUnbindCodeSuccess");
            gameProxyTool().onProxyToGame("event_unbind_success", "UNBIND_SUCCESS");
            // 手机号解绑成功回调。
        }

        @Override
        public void onCertfState(String strState) {
            // 返回实名认证状态
            if (strState.equals("0")) {
                Debugger.i("onCertFail");
                EventManage.getInstance().certAuth(AuthStatus.YOUNG);
            } else if (strState.equals("1")) {
                Debugger.i("onCertSuccessAdult");
                EventManage.getInstance().certAuth(AuthStatus.ADULT);
            } else if (strState.equals("2")) {
                Debugger.i("onCertSuccessNonage");
                EventManage.getInstance().certAuth(AuthStatus.NONAGE);
            }
        }

        @Override
        public void onSendServerInfo(final String serverId) {
            // Builds {code:"100", obj:{serverId}, msg:""} and wraps it with createEvent as
            // doSendServerInfo. The same wrapped object then goes to Unity as a string and to the
            // game under server_id_from_ast; for serverId "12", obj carries serverId "12".
            JSONObject obj = new JSONObject();
            obj.put("serverId", serverId);
            JSONObject json = new JSONObject();
            json.put("code", "100");
            json.put("obj", obj);
            json.put("msg", "");
            json = gameProxyTool().createEvent("doSendServerInfo", json);
            gameProxyTool().callUnity(json.toString());
            gameProxyTool().onProxyToGame("server_id_from_ast", json);
        }

        @Override
        public void OnCheckBindCodeSuccess() {
            Debugger.i("OnCheckBindCodeSuccess");
            gameProxyTool().onProxyToGame("event_bind_success", "BIND_SUCCESS");
            // 校验绑定验证码回调。
        }

        @Override
        public void OnBindInfoUpdated() {
            String strBindPhone = BJMGFSdk.getDefault().getBindPhoneNum();
            Debugger.i("OnBindInfoUpdated : strBindPhone = " + strBindPhone);

            // The game receives only the constant BIND_ACTION tag, so it must read the number
            // through getBindAction() afterwards. Each update replaces the previous value.
            bindAction = strBindPhone;
            gameProxyTool().onProxyToGame("event_bind_action", "BIND_ACTION");

            // 绑定信息更新回调。
        }

        @Override
        public void OnSendBindCodeEvent(String msg) {
            Debugger.i("OnSendBindCodeEvent : msg = " + msg);

            // Bind and unbind code messages share bindMsg, so whichever callback runs later
            // overwrites the other's text.
            bindMsg = msg;
            gameProxyTool().onProxyToGame("event_send_bind_code", msg);

            // 发送手机号绑定短信验证码回调。
        }

        @Override
        public void OnSendUnbindCodeEvent(String msg) {
            Debugger.i("OnSendUnbindCodeEvent : msg = " + msg);

            bindMsg = msg;
            gameProxyTool().onProxyToGame("event_send_unbind_code", msg);

            // 发送手机号解绑短信验证码回调。
        }

    };

    @Override
    public void init(Params params) {
        try {
            Debugger.i("hwy init start");

            // p1 and p2 are the app id and key passed as the second and third initSdk arguments.
            m_strAppId = params.getString("p1");
            m_strAppKey = params.getString("p2");

            m_nOrientation = screenTool().screenOrientation() ? 0 : 1;

            m_smsPay = params.getString("gf_app_sms_pay");

            // The parameter name comes from useInner(String), so that setter has to run before
            // init for the intended key to be read.
            m_UserInner = params.getInt(useInner);
            // Only the exact string "1" hides the bind entry; any other value keeps it shown.
            m_IsMobileBindShow = !params.getString("gf_mobilebind_hide").equals("1");// 绑定手机号入口显示，0为显示，1隐藏
            // isInReviewState is set through isInReviewState(String), so that setter has to run
            // before init. A blank value counts as 0. A non-numeric value throws here, and the
            // catch at the end then skips every later step, including initSdk, and fails the init.
            m_IsInReviewState = Integer.parseInt(isInReviewState.trim().length() == 0 ? "0" : isInReviewState);// 是否处于审核状态，0为审核完成状态，1为审核状态
            // A value of -1 becomes 0. For example, 1 stays 1 and later switches setExtend into
            // platform mode.
            m_platformFlag = params.getInt("gf_platform_flag") == -1 ? 0 : params.getInt("gf_platform_flag");// 是否使用平台来登录游戏，默认零
            // A blank value means domestic (1). Otherwise the same key is read again as an int, so
            // "0" gives 0.
            m_sdkType = params.getString("gf_sdk_type").trim().length() == 0 ? 1 : params.getInt("gf_sdk_type");//sdk类型，0：海外接入；1：国内接入
            // A blank value turns wap recharge off (0); otherwise the int value is used, so "1"
            // enables it.
            m_wapRecharge = params.getString("gf_wap_recharge").trim().length() == 0 ? 0 : params
                    .getInt("gf_wap_recharge");//0为关闭1为启用
            m_gameDomain = params.getString("gf_game_domain");
            m_gameId = params.getString("gf_app_game_id");
            m_gameVersion = params.getString("gf_app_game_version");
            m_sdkContactQQ = params.getString("sdkContactQQ");

            //手动设置客服号码
            if (!stringTool().isEmpty(m_sdkContactQQ)){
                // The SDK's contact number is overridden only when sdkContactQQ is non-empty.
                BJMGFSdk.getDefault().setPublicNumber(m_sdkContactQQ);
            }

            BJMGFSdk.setDebugMode(true);

            // Enter types 1 and 2 use a fixed argument set that ignores the inner-user,
            // bind-entry, review, platform, game id, version and domain values read above. Instead
            // they pass the project's app id and the channel. Type 1 also forces sdkType 1 and wap
            // recharge 0, while type 2 keeps the configured values.
            if(projectInfo().getEnterType() == 1 || projectInfo().getEnterType() == 2){
                if (projectInfo().getEnterType() != 2) {
                    m_sdkType = 1;
                    m_wapRecharge = 0;
                }
                BJMGFSdk.getDefault().initSdk(getActivity(), m_strAppId, m_strAppKey, projectInfo().getChannel(), adCode(), true, m_nOrientation,
                        listener, 0, true, 0, m_sdkType, m_wapRecharge, 0, projectInfo().getAppId(), "", projectInfo().getChannel(), "");
            } else {
                BJMGFSdk.getDefault().initSdk(getActivity(), m_strAppId, m_strAppKey, "", adCode(), true, m_nOrientation, listener, m_UserInner, m_IsMobileBindShow, m_IsInReviewState, m_sdkType,m_wapRecharge,
                        m_platformFlag,
                        m_gameId,
                        m_gameVersion,
                        projectInfo().getChannel(),
                        m_gameDomain);
            }

            // Registered after initSdk so the binding and certification callbacks reach
            // mobileBindForGameListener. Enabling the update check here is what lets
            // getUpdateDownloadUrl answer.
            BJMGFSdk.getDefault().initGameApi(mobileBindForGameListener);
            BJMGFSdk.getDefault().setIsOpenAppCheckUpdate(true);

            BJMGFSdk.getDefault().setOpenSmsPay(true);

        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception reports failure here; a normal run leaves the success report to
            // SDK event 15.
            EventManage.getInstance().initFinish(new Params(), false);
        }
    }

    @Override
    public void initSuccessParams(JSONObject json) {
        // Expects json.eventData.obj to be present and adds omCode from the stored "uuid"
        // preference, the same value getUuid() returns.
        JSONObject eventData = (JSONObject) json.get("eventData");
        JSONObject obj = (JSONObject) eventData.get("obj");
        obj.put("omCode", SpUtil.getStringValue(getContext(), "uuid", ""));
    }

    /** The SDK's own update check (setIsOpenAppCheckUpdate): the init reply's update. */
    @Override
    public void getUpdateDownloadUrl(CheckVersionListener listener) {
        // When the check is off, the listener gets no call at all.
        if (BJMGFSdk.getDefault().isOpenAppCheckUpdate()) {
            listener.onCheckVersion(DomainUtility.getInstance().getIsForceUpdate(getContext()),
                    DomainUtility.getInstance().getForceUpdateUrl(getContext()));
        }
    }

    @Override
    public void login() {
        Debugger.i("hwy login");
        // When offline, a toast is shown and no login is started, so no login event follows.
        if (!Utility.isConnected(getActivity())){
            Toast.makeText(getContext(), "当前网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        BJMGFSdk.getDefault().login(getActivity());
    }

    @Override
    public void zhifu(ZhifuInfo orderInfo) {
        try {
            // 创建订单
            if(projectInfo().getEnterType() == 1 || projectInfo().getEnterType() == 2){
                BJMGFSdk.getDefault().rechargeProduct(getActivity(), orderInfo.getGameOrderNo(), orderInfo.getGameProductId(), orderInfo
                        .getGameProductName(),
                        Integer.parseInt(orderInfo.getGameCount()),
                        Float.parseFloat(orderInfo.getGameCash()) / 100, orderInfo.getServerId(), orderInfo.getRoleId());

            } else {
                BJMGFSdk.getDefault().rechargeProduct(getActivity(), orderInfo.getGameOrderNo(), orderInfo.getGameProductId(), orderInfo
                        .getGameProductName(),
                        Integer.parseInt(orderInfo.getGameCount()),
                        Float.parseFloat(orderInfo.getGameCash()), orderInfo.getServerId(), orderInfo.getRoleId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout() {
        // Logout is carried out as an account switch in the SDK.
        BJMGFSdk.getDefault().switchAccount(getActivity());
    }

    /**
     * In platform mode, the four platform login values are handed to the SDK only when gf_extend
     * is blank, and extend_event is never read. Otherwise extend_event selects a
     * certification-state change or, for bind_extend, one of four phone-binding steps named by
     * bind_type with bind_param as input. Unknown names do nothing.
     */
    public void setExtend(Params params) {
        if (isPlatformFlag()) {
            if (params.getString("gf_extend").trim().length() == 0) {
                String userInfo_loginToken = params.getString("gf_platform_token");

                String userInfo_mobilePP = params.getString("gf_platform_passport");
                String userInfo_longUID = params.getString("gf_platform_uuid");
                String userInfo_eggUID = params.getString("gf_platform_uid");

                // 平台方式接入，绑定平台返回的用户数据。
                BJMGFSdk.getDefault().setPlatformExtend(userInfo_loginToken, userInfo_mobilePP, userInfo_longUID,userInfo_eggUID);
            }

            return;
        } else {
            String type = params.getString("extend_event");
            switch (type) {
                case "set_certifc_state":
                    changeCertificationState(params.getString("curr_certificate_state"));
                    break;

                case "bind_extend":
                    String bind_type = params.getString("bind_type");
                    String bind_param = params.getString("bind_param");
                    switch (bind_type) {
                        case "send_phone_code":
                            sendBindPhoneNum(bind_param);
                            break;
                        case "send_unbind_code":
                            // The unbind code request takes no input, so bind_param is not used
                            // for this step.
                            sendUnbindPhoneCode();
                            break;
                        case "check_phone_code":
                            bindVerificationCode(bind_param);
                            break;
                        case "check_unbind_code":
                            unBindVerificationCode(bind_param);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void exitGame() {
        // Exiting the game is done through the SDK's logout call.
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
        // Returns "" when there is no current passport yet, for example before any login.
        return BaseSdkTools.getInstance().getCurrentPassPort() == null ? "" : BaseSdkTools.getInstance().getCurrentPassPort().getToken();
    }

    @Override
    public String uid() {
        // Same null guard as token(): "" until a passport exists.
        return BaseSdkTools.getInstance().getCurrentPassPort() == null ? "" : BaseSdkTools.getInstance().getCurrentPassPort().getUid();
    }

    @Override
    public String omCode() {
        // The value comes from the SDK's provideUuid, not from the stored "uuid" preference that
        // getUuid() and initSuccessParams read.
        return uuid();
    }

    @Override
    public void enterGame(Params params) {
        // The helper server id is copied into roleInfo before the role data is read. The SDK is
        // then asked for account info before the role is reported.
        roleInfo().setServerIdFromHelper(BJMGFSDKTools.getInstance().serverIdFromHelper);          //	平台维护服编号（可能不存在）
        BJMGFSdk.getDefault().getAccountInfo(); // 获取账号信息
        // 进入游戏
        String serverId = roleInfo().getServerId(); // 	游戏进入serverId
        String roleId = roleInfo().getId();	// 当前角色的roleId
        String roleName = roleInfo().getName(); // 当前角色的roleName
        String roleLevel = roleInfo().getLevel();// 当前角色的level
        String partyName = roleInfo().getParty(); // 	当前角色帮派名称
        String serverName = roleInfo().getServerName(); // 	当前角色的服名称
        String partyId = roleInfo().getPartyId();//帮派ID
        String roleProfession = roleInfo().getProfession();//职业

        Debugger.i("roleId=" + roleId + "roleName = " + roleName + "roleLevel =" + roleLevel + ",partyName=" + partyName +
                ", partyId = " + partyId + ", roleProfession = " + roleProfession);

        // Argument order matters: server id and name, role id, name and level, then party id,
        // party name and profession.
        BJMGFSdk.getDefault().enterGame(serverId, serverName, roleId, roleName, roleLevel,partyId,partyName, roleProfession);

        Debugger.i( "enter game role level : " + roleLevel);
    }


    @Override
    public void levelChange(Params params) {
        // Only the level stored in roleInfo is sent; params is not read.
        BJMGFSdk.getDefault().levelchange(roleInfo().getLevel());
    }

    @Override
    public void onPause() {
        BJMGFSdk.getDefault().onPause(getActivity());
    }

    @Override
    public void onResume() {
        BJMGFSdk.getDefault().onResume(getActivity());
        // Enter type 1 additionally forwards the resume as an activity-resumed call.
        if (projectInfo().getEnterType() == 1) BJMGFSdk.getDefault().onActivityResumed(getActivity());
    }

    @Override
    public void onDestroy() {
        BJMGFSdk.getDefault().onDestroy(getActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {
        BJMGFSdk.getDefault().onNewIntent(intent);
    }

    /** The answer to the SDK's permission requests: PermissionHelper's by its code, the others Nammu's. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionHelper.CODE_DEFAULT_PERMISSION) {
            PermissionHelper.getHelper(BJMGFSdk.getDefault().activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public String getBindAction(){
        // Empty until the first bind-info update, then the last bound phone number.
        return bindAction;
    }

    public String getBindMsg(){
        // Empty until the first send-code callback, then the latest bind or unbind message.
        return bindMsg;
    }

    /**
     * The cocos2d and u3d entry points differ only in the key that carries the force flag:
     * tu_change_force or ct_change_force versus isForce.
     */
    public void cocos2dShowAntiAddiction(Params params) {
        showAntiAddiction(params.getString("tu_change_force"));
    }
    public void cocos2dShowRealNameRegister(Params params) {
        showRealNameRegister(params.getString("ct_change_force"));
    }

    public void u3dShowAntiAddiction(Params params) {
        showAntiAddiction(params.getString("isForce"));
    }

    public void u3dShowRealNameRegister(Params params) {
        showRealNameRegister(params.getString("isForce"));
    }


    public String getUuid() {
        return SpUtil.getStringValue(getContext(), "uuid", "");
    }

    // 是否使用平台来登录游戏，默认0、1平台
    private boolean isPlatformFlag() {
        // Only 1 counts as platform mode; init has already turned -1 into 0.
        return m_platformFlag == 1;
    }

    public void showAntiAddiction(String force) {
        BJMGFSdk.getDefault().openTouristChangeView(getContext(), force);
    }

    public void changeCertificationState(String certState) {
        Debugger.i( "current certification state from game is = " + certState);
        BJMGFSdk.getDefault().changeCertificationState(certState);
    }

    public void sendBindPhoneNum(String phone) {
        BJMGFSdk.getDefault().sendBindPhoneNum(phone);
    }

    public void sendUnbindPhoneCode() {
        BJMGFSdk.getDefault().sendUnbindPhoneCode();
    }

    public void unBindVerificationCode(String strUnBindCode) {
        BJMGFSdk.getDefault().unBindVerificationCode(strUnBindCode);
    }

    public void bindVerificationCode(String bind_param) {
        BJMGFSdk.getDefault().bindVerificationCode(bind_param);
    }

    public void showRealNameRegister(String force) {
        BJMGFSdk.getDefault().openAuthDialog(getContext(), force);
    }

    public void useInner(String key){
        // Sets the parameter name init uses to read m_UserInner, so this must be called before
        // init.
        useInner = key;
    }

    public void isInReviewState(String state){
        // Stores the raw review state that init trims and parses, so it takes effect only when
        // called before init.
        isInReviewState = state;
    }

    @Override
    public String bundleName() {
        return "channel.hwy.cn";
    }

    @Override
    public String moduleName() {
        return "hwy";
    }

    @Override
    public void createRole(Params params) {

    }

    @Override
    public Object getReactPackage() {
        return null;
    }
}
