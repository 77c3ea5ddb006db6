package com.zaltador.bjsdk_mainland_new.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.app.tools.GameInfo;
import com.zaltador.bjsdk_mainland_new.app.tools.ParamsTools;
import com.zaltador.bjsdk_mainland_new.presenter.api.impl.ApiPresenterImpl;
import com.zaltador.bjsdk_mainland_new.presenter.externalbiz.impl.ExternalBizPresenterImpl;
import com.zaltador.bjsdk_mainland_new.presenter.gift.impl.AdGiftBagPresenterimpl;
import com.zaltador.bjsdk_mainland_new.presenter.welfare.impl.WelfarePresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.bindidcard.BindIDCardDialog;
import com.zaltador.bjsdk_mainland_new.ui.view.account.bindphone.impl.BindPhoneNewView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.impl.AccountCenterView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.impl.AuthView;
import com.zaltador.bjsdk_mainland_new.ui.view.giftbag.impl.GiftUtil;
import com.zaltador.bjsdk_mainland_new.ui.view.login.impl.LoginInitView;
import com.zaltador.bjsdk_mainland_new.ui.view.pay.PayCenterView;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.widget.dialog.ExitDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.WelComeDialog;
import com.zaltador.bjsdk_mainland_new.widget.dock.DockManager;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.bean.AppInfoData;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.event.BJMGFSdkEvent;
import com.friendtime.foundation.event.SdkListenter;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.AccountSDFileUtil;
import com.friendtime.foundation.utils.AccountUtil;
import com.friendtime.foundation.utils.SpUtil;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import okhttp3.Call;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.obbedex.sdk.ft_auth.AuthApi;
import com.obbedex.sdk.ft_auth.bean.RuleBeanForAuth;
import com.obbedex.sdk.ft_auth.util.InfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK facade the channel plug-ins drive: init against the account server, the login dialog,
 * switching account, exit, the role and phone-binding calls, the dock, the real-name prompts
 * (AuthApi, whose buttons lead through authCallBack) and the pay flow. It hands the pages' events
 * (BJMGFSdkEvent on the EventBus) on to the plug-in's SdkListenter.
 */
public class BJMGFSdk {

    private static final String TAG = "BJMGFSdk";
    private static boolean debugMode;
    private static BJMGFSdk instance;

    /** The game's activity, that hosts the SDK's dialogs. */
    public Activity activity;
    /** The order waiting for the real-name check; null when none waits. */
    public ChargeInfo chargeInfo;
    /** The order being paid: the pay page's request fields. */
    private Map<String, String> payOrder;
    private final DockManager dockManager = new DockManager();
    private Application application;
    private SdkListenter listener;
    private ApiPresenterImpl apiPresenter;
    private GameApiListener gameApiListener;
    private BJMGFDialog loginDialog;
    private boolean openAppCheckUpdate;
    private boolean openSmsPay;

    public static synchronized BJMGFSdk getDefault() {
        if (instance == null) {
            instance = new BJMGFSdk();
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void initApplication(Application application) {
        this.application = application;
    }

    public void setPublicNumber(String number) {
        BJMGFSDKTools.getInstance().setPublicNumber(number);
    }

    /**
     * Keeps the app's identity, then asks the account server for the SDK's switches; its answer
     * and the ad gift config then finish the init (event 15).
     */
    public void initSdk(final Activity act, String appId, String appKey, String channel, String adCode, boolean b6,
                        int orientation, SdkListenter sdkListener, int userInner, boolean mobileBindShow, int inReviewState,
                        int sdkType, int wapRecharge, int platformFlag, String gameId, String gameVersion,
                        String channelCode, String gameDomain) {
        activity = act;
        listener = sdkListener;
        AppInfoData.appId = appId;
        AppInfoData.appKey = appKey;
        AppInfoData.productId = gameId;
        AppInfoData.version = gameVersion;
        AppInfoData.platformId = channelCode;
        AppInfoData.setAdCode(adCode);
        AuthApi.getInstance().initAuthCallBack(act, authCallBack);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        provideUuid(act);
        Map<String, String> params = ParamsTools.getInstance().getInitSDKParamsMap(act);
        params.put("orientation", String.valueOf(orientation));
        params.put("sdkType", String.valueOf(sdkType));
        params.put("inReviewState", String.valueOf(inReviewState));
        final String url = DomainUtility.getInstance().getSdkDomain(act) + "sdk/init";
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    BackResultBean bean = JSON.parseObject(response, BackResultBean.class);
                    if (bean.getCode() != 0) {
                        BaseSdkTools.getInstance().dealErrorCode(act, bean.getMsg(), bean.getCode());
                        return;
                    }
                    Map<String, String> switches = new HashMap<>();
                    for (Map.Entry<String, Object> entry : JSON.parseObject(bean.getObj()).entrySet()) {
                        switches.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    DomainUtility.getInstance().setSwitches(switches);
                    // The same reply carries the game's real-name rule and the server's time.
                    InfoUtil.getInstance().setCurrentRule(JSON.parseObject(bean.getObj(), RuleBeanForAuth.class));
                    GiftUtil.currTime = switches.get("serverTime");
                    // The ad gift config; its event 46 ends the init.
                    new AdGiftBagPresenterimpl(act, null).sendGiftHttpRequest(act);
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(act, StringUtility.getString(act, "ft_foundation_sdk_netWorkErrorStr"), true);
                }

                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    BaseSdkTools.getInstance().dealErrorCode(act, "", response.code());
                }
            });
        } catch (Exception e) {
            LogProxy.e(TAG, e.getMessage());
        }
    }

    public void initGameApi(GameApiListener gameApiListener) {
        this.gameApiListener = gameApiListener;
        apiPresenter = new ApiPresenterImpl(activity, gameApiListener);
    }

    public void setIsOpenAppCheckUpdate(boolean open) {
        openAppCheckUpdate = open;
    }

    /** The app's update check is on: the init reply's update is the app's (DomainUtility). */
    public boolean isOpenAppCheckUpdate() {
        return openAppCheckUpdate;
    }

    public void setOpenSmsPay(boolean open) {
        openSmsPay = open;
    }

    /** Opens the login dialog, which starts at the auto-login page. */
    public void login(Activity act) {
        activity = act;
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        loginDialog = new BJMGFDialog(act);
        PageManager manager = loginDialog.getPageManager();
        manager.addPage(new LoginInitView(act, manager, loginDialog));
        loginDialog.show();
    }

    /** Signs the player out (event 8) and hides the dock; the next login shows the account list. */
    public void switchAccount(Context context) {
        dockManager.getDock().hide();
        BJMGFSDKTools.getInstance().clearSession(context);
        fire(8, "");
    }

    /** The exit dialog; its confirm ends the game (event 5). */
    public void logoutSDK(Activity act) {
        final ExitDialog dialog = new ExitDialog(act);
        dialog.setTitle(StringUtility.getString(act, "bjmgf_sdk_exit_title"));
        dialog.setMessage(StringUtility.getString(act, "bjmgf_sdk_exit_message"));
        dialog.setPositiveButton(StringUtility.getString(act, "bjmgf_sdk_dock_dialog_btn_ok_str"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fire(5, "");
            }
        });
        dialog.setNegativeButton(StringUtility.getString(act, "bjmgf_sdk_dock_dialog_btn_cancel_str"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The pay flow: the charge prompts first, as the real-name rule says (AuthApi); their way on
     * (doPay, or event 41 from the real-name page) opens the pay page.
     */
    public void rechargeProduct(Activity act, String gameOrderNo, String gameProductId, String productName, int count,
                                float money, String serverId, String roleId) {
        activity = act;
        if (BaseSdkTools.getInstance().getCurrentPassPort() == null) {
            ToastUtil.showMessage(act, StringUtility.getString(act, "ft_payment_sdk_please_login_first"), true);
            fire(20, "");
            return;
        }
        payOrder = ParamsTools.getInstance().getBaseParamsMap(act, true);
        payOrder.put("gameOrderNo", gameOrderNo);
        payOrder.put("productId", gameProductId);
        payOrder.put("productName", productName);
        payOrder.put("count", String.valueOf(count));
        payOrder.put("money", String.valueOf(money));
        payOrder.put("serverId", serverId);
        payOrder.put("roleId", roleId);
        chargeInfo = new ChargeInfo(productName, String.valueOf(money));
        // The price in tenths, as AuthView passes it; the check's request goes to the path given.
        AuthApi.getInstance().showDialogFromCharge(act, productName, (int) (money * 10), money, "user/authInfo",
                ParamsTools.getInstance().getBaseParamsMap(act, true), payCallBack);
    }

    /** Platform mode: the platform's signed-in user becomes the current passport. */
    public void setPlatformExtend(String token, String passport, String platformUuid, String platformUid) {
        PassPort passPort = new PassPort();
        passPort.setUid(platformUid);
        passPort.setToken(token);
        passPort.setPp(passport);
        BJMGFSDKTools.getInstance().savePassport(activity, passPort, "platform");
    }

    /** The game's guest prompt ("1": forced): a guest is asked to keep the account. */
    public void openTouristChangeView(Context context, String force) {
        AuthApi.getInstance().showTryChangeFromGame(activity, force);
    }

    /** The game's real-name call ("1": forced): the real-name check, or its prompt, as the rule says. */
    public void openAuthDialog(Context context, String force) {
        AuthApi.getInstance().showAuthMiniFromGame(activity, force);
    }

    public DockManager getDockManager() {
        return dockManager;
    }

    public String provideUuid(Context context) {
        return AccountSDFileUtil.getInstance().dealSDKInfo(context, "uuid");
    }

    /** Asks the server for the account's bound phone and email (ApiPresenterImpl, code 16). */
    public void getAccountInfo() {
        if (apiPresenter != null && BaseSdkTools.getInstance().getCurrentPassPort() != null) {
            apiPresenter.getAccountInfo(activity);
        }
    }

    /** Keeps the role, tells the server that it entered the game and asks for the role's welfare. */
    public void enterGame(String serverId, String serverName, String roleId, String roleName, String roleLevel,
                          String partyId, String partyName, String roleProfession) {
        BJMGFSDKTools.getInstance().setCurrentGameInfo(new GameInfo(serverId, serverName, roleId, roleName, roleLevel,
                partyId, partyName, roleProfession));
        if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
            new ExternalBizPresenterImpl().notifyGameLoginToHwy(activity);
            new WelfarePresenterImpl().requestWelfareDetail(activity);
        }
    }

    public void levelchange(String roleLevel) {
        GameInfo game = BJMGFSDKTools.getInstance().getCurrentGameInfo();
        if (game != null) {
            game.setRoleLevel(roleLevel);
        }
        try {
            AuthApi.getInstance().showDialogFromLevelChange(activity, roleLevel);
        } catch (NumberFormatException e) {
            LogProxy.e(TAG, "level " + roleLevel);
        }
    }

    public void onResume(Activity act) {
        activity = act;
    }

    public void onActivityResumed(Activity act) {
        activity = act;
    }

    public void onPause(Activity act) {
    }

    public void onNewIntent(Intent intent) {
    }

    /** The game's activity is going: closes the SDK's dialog on it. */
    public void onDestroy(Activity act) {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
    }

    /** The game's real-name state for the current account. */
    public void changeCertificationState(String state) {
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        if (passPort != null && activity != null) {
            passPort.setAuthState(state);
            AccountUtil.saveAccount(activity, passPort.getUid(), JSON.toJSONString(passPort));
        }
    }

    public void sendBindPhoneNum(String phone) {
        apiPresenter.getSmsCodeByBindPhone(activity, phone);
    }

    public void sendUnbindPhoneCode() {
        apiPresenter.getSmsCodeByUnBindPhone(activity);
    }

    /** The phone is the one the bind code was sent to. */
    public void bindVerificationCode(String code) {
        apiPresenter.bindPhone(activity, SpUtil.getStringValue(activity, "CURRENT_API_BIND_PHONE_NUM", ""), code);
    }

    public void unBindVerificationCode(String code) {
        apiPresenter.validateCodeForUnBindPhone(activity, code);
    }

    public String getBindPhoneNum() {
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        return passPort == null ? "" : SpUtil.getStringValue(activity, "CURRENT_API_BIND_PHONE_NUM" + passPort.getUid(), "");
    }

    /**
     * The pages' events: 3 login (the welcome was shown; then the dock and the login's real-name
     * prompt), 7 auto login failed, 10 registered, 25 the ad gift was tapped (recorded), 28 real
     * name bound (the game hears the real-name type), 29 signed in with a handed-over token (closes
     * the login dialog, welcomes and hands the game the app's server id), 42 guest converted, 41 the
     * real-name page lets the waiting charge on, 46 the init's gift config step is done (init done:
     * 15), 19 paid, 20 pay page closed, 45 not paid.
     */
    public void onEventMainThread(BJMGFSdkEvent event) {
        LogProxy.d(TAG, "event " + event.getCode());
        switch (event.getCode()) {
            case 29:
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                new WelComeDialog(activity).show();
                if (gameApiListener != null && !StringUtility.isEmpty(BJMGFSDKTools.getInstance().serverIdFromHelper)) {
                    gameApiListener.onSendServerInfo(BJMGFSDKTools.getInstance().serverIdFromHelper);
                }
                break;
            case 3:
                fire(3, event.getMsg());
                InfoUtil.getInstance().isShowForLogin = false;
                InfoUtil.getInstance().isLoginForTry = false;
                InfoUtil.getInstance().isLoginForCt = false;
                dockManager.getDock().show(activity);
                // isShowDock off (forgot account's phone login) keeps the dock off for this login only.
                BJMGFSDKTools.getInstance().isShowDock = true;
                AuthApi.getInstance().showDialogForLogin(activity);
                break;
            case 28:
                if (gameApiListener != null) {
                    gameApiListener.onCertfState(event.getMsg());
                }
                break;
            case 41:
                if (chargeInfo != null) {
                    payCallBack.doPay();
                }
                break;
            case 25:
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(activity, "AdGiftBagPage",
                        "bjmgf_sdk_ad_iamge_content", AppInfoData.getGiftAdId());
                break;
            case 46:
                fire(15, "");
                break;
            case 7:
            case 10:
            case 42:
            case 19:
            case 20:
            case 45:
                fire(event.getCode(), event.getMsg());
                break;
            default:
                break;
        }
    }

    /** Where the real-name prompts' buttons lead. */
    private final AuthApi.AuthCallBack authCallBack = new AuthApi.AuthCallBack() {
        @Override
        public void doTryChange(boolean isAcquisition) {
            openPage(AccountCenterView.class);
        }

        @Override
        public void doAuth(boolean isAcquisition) {
            BJMGFSDKTools.getInstance().isForceAuth = isAcquisition;
            BJMGFDialog dialog = new BJMGFDialog(activity);
            dialog.getPageManager().addPage(new BindIDCardDialog(activity, dialog.getPageManager(), dialog));
            dialog.show();
        }

        @Override
        public void doAuthMini(boolean isAcquisition, int paramType) {
            BJMGFDialog dialog = new BJMGFDialog(activity);
            dialog.getPageManager().addPage(new AuthView(activity, dialog.getPageManager(), dialog, activity, paramType, isAcquisition));
            dialog.show();
        }

        @Override
        public void doBindPhone() {
            openPage(BindPhoneNewView.class);
        }

        @Override
        public void doSwithAccount() {
            BJMGFSDKTools.getInstance().authSwitchAccount(activity);
        }
    };

    /** Where the charge prompts lead: the pay page, or their failed request's report. */
    private final AuthApi.PayCallBack payCallBack = new AuthApi.PayCallBack() {
        @Override
        public void doPay() {
            chargeInfo = null;
            BJMGFDialog dialog = new BJMGFDialog(activity);
            dialog.getPageManager().addPage(new PayCenterView(activity, dialog.getPageManager(), dialog, payOrder));
            dialog.show();
        }

        @Override
        public void doCollection(String orderSerial, String name, String money, String payID) {
            AcquisitionTools.getInstance().collectNetWorkError(activity, orderSerial, name, money, payID);
        }
    };

    /** A full-screen page in BJMGFActivity; the dock hides meanwhile. */
    private void openPage(Class<?> page) {
        dockManager.getDock().hide();
        activity.startActivity(new Intent(activity, BJMGFActivity.class).putExtra("Page_Class_Name_Key", page.getCanonicalName()));
    }

    private void fire(int code, String msg) {
        if (listener != null) {
            listener.onBJMGFEvent(code, msg);
        }
    }
}
