/*
 * A read-only view for plug-ins that looks up each value on every call. Role fields come from
 * ProxyPool's RoleInfo, account fields from the channel component, and the two flags from
 * RTGlobal's params, which PluginHooks.init fills.
 */
package sdk.protocol.model;

import com.dratetor.router.core.Util;
import com.dratetor.router.model.RoleInfo;
import com.dratetor.router.pool.ProxyPool;

import sdk.protocol.base.RTGlobal;

/**
 * The game's data as the roundtable plug-ins read it: the role the game reported, the logged-in
 * account, and the global params ("useInner", "isInReviewState").
 */
public class GameInfo {

    private RoleInfo role() {
        // Fetched again by each getter, so the values follow the latest role the pool holds.
        return ProxyPool.getInstance().getRoleInfo();
    }

    public String getUseInner() {
        // Put into the global params from the game's init values by PluginHooks.init, and not set
        // before init.
        return RTGlobal.getInstance().getParams().getString("useInner");
    }

    public String getIsInReviewState() {
        return RTGlobal.getInstance().getParams().getString("isInReviewState");
    }

    public String getServerID() { return role().getServerId(); }
    public String getServerName() { return role().getServerName(); }
    public String getRoleId() { return role().getId(); }
    public String getRoleName() { return role().getName(); }
    public String getRoleLevel() { return role().getLevel(); }
    public String getRoleParty() { return role().getParty(); }
    public String getRolePartyId() { return role().getPartyId(); }
    public String getRoleProfession() { return role().getProfession(); }

    public String getOperator() {
        // Read from the account info of the router's current channel component.
        return Util.getChannelComponent().getAccountInfo().getOperator();
    }

    public String getUid() {
        return Util.getChannelComponent().getAccountInfo().getUid();
    }
}
