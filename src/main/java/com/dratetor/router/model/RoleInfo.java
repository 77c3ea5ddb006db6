package com.dratetor.router.model;

import com.dratetor.router.utils.Params;

/**
 * The game role, as the game last reported it on entering the game.
 */
public class RoleInfo {
    private final Params params = new Params();

    public void update(Params from) {
        params.setParams(from.getParams());
    }

    public String getServerId() { return params.getString("serverId"); }
    public String getServerName() { return params.getString("serverName"); }
    public String getId() { return params.getString("roleId"); }
}
