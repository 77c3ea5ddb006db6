package com.dratetor.router.model;

import com.dratetor.router.utils.Params;

/**
 * A game order to pay for, handed to the channel component.
 */
public class ZhifuInfo {
    private final Params params = new Params();

    public void update(Params from) {
        params.setParams(from.getParams());
    }

    public String getGameOrderNo() { return params.getString("gameOrderNo"); }
    public String getGameProductId() { return params.getString("gameProductId"); }
    public String getGameProductName() { return params.getString("gameProductName"); }
    public String getGameCount() { return params.getString("gameCount"); }
    public String getGameCash() { return params.getString("gameCash"); }
    public String getServerId() { return params.getString("serverId"); }
    public String getRoleId() { return params.getString("roleId"); }
}
