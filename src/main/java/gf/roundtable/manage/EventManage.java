/*
 * A singleton that forwards each plug-in result to the router's EventManage singleton. The
 * recharge result goes to zhifuFinish, and the register result goes to ChannelHelper instead.
 */
package gf.roundtable.manage;

import com.dratetor.router.helper.ChannelHelper;

import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.AuthStatus;
import sdk.protocol.model.Params;
import sdk.protocol.model.PurchaseInfo;

/**
 * The roundtable plug-ins' results, handed to the router's EventManage.
 */
public class EventManage {

    private static final EventManage INSTANCE = new EventManage();

    /**
     * Fetched once, when INSTANCE is created at class load.
     */
    private final com.dratetor.router.internal.EventManage router = com.dratetor.router.internal.EventManage.getInstance();

    public static EventManage getInstance() {
        return INSTANCE;
    }

    public void initFinish(RTPlugin plugin, Params params, boolean success) {
        // The component is marked initialised before forwarding, even when success is false.
        plugin.getComponent().setInit(true);
        router.initFinish(params, success);
    }

    public void login(AccountInfo info) {
        router.login(info);
    }

    public void logout() {
        router.logout();
    }

    public void sdkRegisterFinish(AccountInfo info) {
        ChannelHelper.getInstance().sdkAccountRegister(info);
    }

    public void rechargeFinish(PurchaseInfo info, boolean success) {
        router.zhifuFinish(info, success);
    }

    public void certAuth(AuthStatus status) {
        // Maps the status by name: the plug-in status name, upper-cased, must match a router
        // AuthStatus constant, or else valueOf throws IllegalArgumentException.
        router.certAuth(com.dratetor.router.model.AuthStatus.valueOf(status.name().toUpperCase()));
    }

    public void registerPush(String token) {
        router.registerPush(token);
    }
}
