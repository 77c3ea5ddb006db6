package com.dratetor.router.model;

import com.dratetor.router.utils.Params;

/**
 * The game role, as the game last reported it on entering the game or changing level.
 */
public class RoleInfo {
    private final Params params = new Params();

    public void update(Params from) {
        params.setParams(from.getParams());
    }

    public String getServerId() { return params.getString("serverId"); }
    public String getServerName() { return params.getString("serverName"); }
    public String getId() { return params.getString("roleId"); }
    public String getName() { return params.getString("roleName"); }
    public String getLevel() { return params.getString("roleLevel"); }
    public String getParty() { return params.getString("partyName"); }
    public String getPartyId() { return params.getString("partyId"); }
    public String getProfession() { return params.getString("profession"); }

    /** The platform's maintenance server id, when the SDK's helper gave one. */
    public void setServerIdFromHelper(String serverId) { params.put("serverIdFromHelper", serverId); }
}
