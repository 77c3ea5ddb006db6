/*
 * Converts router hook arguments into the roundtable forms and runs the multi-step hooks that both
 * plug-in wrappers share.
 */
package gf.roundtable.util;

import android.app.Activity;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.utils.Params;

import sdk.protocol.base.RTGlobal;
import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.AccountInfo;

/**
 * The router's hook arguments in the forms the roundtable plug-ins take.
 */
final class PluginHooks {

    static sdk.protocol.model.Params params(Params params) {
        sdk.protocol.model.Params pluginParams = new sdk.protocol.model.Params();
        // A null router Params gives an empty plug-in Params, so plug-ins never receive null.
        if (params != null) {
            pluginParams.setParams(params.getParams());
        }
        return pluginParams;
    }

    static AccountInfo account(ChannelInfo info) {
        // AccountInfo extends ChannelInfo, so one that is already the roundtable type is returned
        // as it is, not copied.
        if (info instanceof AccountInfo) {
            return (AccountInfo) info;
        }
        AccountInfo account = new AccountInfo();
        account.setUid(info.getUid());
        account.setToken(info.getToken());
        account.setPassword(info.getPassword());
        account.setLoginType(info.getLoginType());
        account.setPp(info.getPp());
        return account;
    }

    static void onCreate(RTPlugin plugin, Activity activity, Params params) {
        // Both overloads run, the activity-only one first, so a plug-in can override either one.
        plugin.onCreate(activity);
        plugin.onCreate(activity, params(params));
    }

    /** The game's init values become global params too (useInner, isInReviewState...). */
    static void init(RTPlugin plugin, Params params) {
        sdk.protocol.model.Params pluginParams = params(params);
        // Set before init so that a plug-in's init can already read these values through RTGlobal
        // or GameInfo.
        RTGlobal.getInstance().setParams(pluginParams);
        plugin.init(pluginParams);
    }
}
