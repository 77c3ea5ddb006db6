/*
 * Adapts a roundtable plug-in that is not a channel plug-in to the router's service component by
 * forwarding each lifecycle and game hook to it. Router arguments are converted through
 * PluginHooks, which ChannelPluginComponent also uses. Hooks whose plug-in versions take no
 * argument drop the router's argument. PluginFactory chooses this class for every plug-in that is
 * not an RTChannelPlugin.
 */
package gf.roundtable.util;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.utils.Params;

import sdk.protocol.base.RTPlugin;

/**
 * Carries a roundtable plug-in in the router: each router hook goes to the plug-in's hook.
 */
public class PluginComponent extends ServiceComponent {

    /**
     * Returned by getObj, so protocol and class lookups see the plug-in and not this wrapper.
     */
    private final RTPlugin plugin;

    public PluginComponent(RTPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public Object getObj() {
        return plugin;
    }

    @Override
    public void initApplication(Params params) {
        plugin.initApplication(PluginHooks.params(params));
    }

    @Override
    public void onCreate(Activity activity, Params params) {
        PluginHooks.onCreate(plugin, activity, params);
    }

    @Override
    public void init(Params params) {
        PluginHooks.init(plugin, params);
    }

    @Override
    public void initSuccessParams(JSONObject json) {
        plugin.initSuccessParams(json);
    }

    @Override
    public void sdkLoginFinish(ChannelInfo info) {
        plugin.sdkLoginFinish();
    }

    @Override
    public void sdkAccountRegister(ChannelInfo info) {
        // An AccountInfo is passed through as it is; any other ChannelInfo is copied into a new
        // AccountInfo.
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
