/*
 * Adapts a roundtable channel plug-in to the router's channel component, forwarding each router
 * hook to the matching plug-in method. Arguments are converted on the way through PluginHooks and
 * RechargeInfo.of. Exit and update checks branch on flags the plug-in sets: the SDK's exit screen
 * is used only after useSdkExit, and the update check runs only for self-updating plug-ins, with
 * the answer sent to ResponseHandler. PluginFactory builds this wrapper for any RTChannelPlugin
 * and gives the plug-in a back-reference to it.
 */
package gf.roundtable.util;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.utils.Params;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.base.RTChannelPlugin;
import sdk.protocol.model.RechargeInfo;
import sdk.proxy.mediator.ResponseHandler;

/**
 * Carries the roundtable channel plug-in in the router as the channel component.
 */
public class ChannelPluginComponent extends ChannelServiceComponent {

    /**
     * Fixed at construction and returned by getObj, so FTMediator and PluginFactory find the
     * plug-in itself rather than this wrapper.
     */
    private final RTChannelPlugin plugin;

    public ChannelPluginComponent(RTChannelPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public Object getObj() {
        return plugin;
    }

    @Override
    public void login() {
        plugin.login();
    }

    @Override
    public void logout() {
        plugin.logout();
    }

    @Override
    public void zhifu(ZhifuInfo info) {
        // The router order is copied field by field into a new RechargeInfo, so the plug-in gets
        // its own object.
        plugin.recharge(RechargeInfo.of(info));
    }

    /** The channel's own exit screen when its SDK has one, else the game ends. */
    @Override
    public void exitGame() {
        if (plugin.isSdkExit()) {
            plugin.exitGame();
        } else {
            // Without the SDK flag, the game is ended through ApplicationUtil with this
            // component's activity.
            ApplicationUtil.exitGame(getActivity());
        }
    }

    /** A channel SDK that checks for updates itself (isSelfUpdate) answers; the roundtable's dialog shows it. */
    @Override
    public void getUpdateDownloadUrl(CheckVersionListener listener) {
        // When isSelfUpdate returns false, which is the RTChannelPlugin default, the plug-in is
        // never asked.
        if (plugin.isSelfUpdate()) {
            plugin.getUpdateDownloadUrl(new CheckVersionListener() {
                @Override
                public void onCheckVersion(String isForceUpdate, String forceUpdateUrl) {
                    // The plug-in's force flag and URL are passed to ResponseHandler.startUpdate
                    // as the same strings.
                    ResponseHandler.getInstance().startUpdate(isForceUpdate, forceUpdateUrl);
                }
            });
        }
    }

    @Override
    public String getImei() {
        // The collection plug-in is looked up on every call and is null when no enabled component
        // implements ICollectProtocol; the default getImei ignores it and returns ANDROID_ID.
        return plugin.getImei(FTMediator.getInstance().navigation(ICollectProtocol.class));
    }

    @Override
    public void initApplication(Params params) {
        // Null router params become empty plug-in params, not null.
        plugin.initApplication(PluginHooks.params(params));
    }

    @Override
    public void onCreate(Activity activity, Params params) {
        // Runs both onCreate overloads, the activity-only one first.
        PluginHooks.onCreate(plugin, activity, params);
    }

    @Override
    public void init(Params params) {
        // Also copies the params into RTGlobal's global params before the plug-in's init runs.
        PluginHooks.init(plugin, params);
    }

    @Override
    public void initSuccessParams(JSONObject json) {
        plugin.initSuccessParams(json);
    }

    @Override
    public void sdkLoginFinish(ChannelInfo info) {
        // The login result is not passed on here, whereas sdkAccountRegister below converts it to
        // an AccountInfo.
        plugin.sdkLoginFinish();
    }

    @Override
    public void sdkAccountRegister(ChannelInfo info) {
        plugin.sdkAccountRegister(PluginHooks.account(info));
    }

    @Override
    public void enterGame(Params params) {
        plugin.enterGame();
    }

    @Override
    public void levelChange(Params params) {
        plugin.levelChange();
    }

    @Override
    public void createRole(Params params) {
        plugin.createRole();
    }

    @Override
    public void onResume() {
        plugin.onResume();
    }

    @Override
    public void onPause() {
        plugin.onPause();
    }

    @Override
    public void onDestroy() {
        plugin.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        plugin.onNewIntent(intent);
    }
}
