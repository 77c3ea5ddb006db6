/*
 * A game order to pay, passed to the channel component by the router's zhifu call. Every field is
 * a string with no checks. The router's getExt packs the product name, server name and role id,
 * name and level into one JSON text for the order request; the other fields are not part of that
 * JSON.
 */
package com.dratetor.router.model;

import com.dratetor.router.utils.Params;

/**
 * A game order to pay for, handed to the channel component.
 */
public class ZhifuInfo {
    private String gameOrderNo;
    private String gameProductId;
    /**
     * Sent in getExt as productName, not as a separate order field.
     */
    private String gameProductName;
    /**
     * Text, not a number; nothing here parses or checks it.
     */
    private String gameCount;
    /**
     * Also text; nothing here parses or checks the amount.
     */
    private String gameCash;
    /**
     * Not part of getExt's JSON, unlike serverName.
     */
    private String serverId;
    private String serverName;
    /**
     * With the role name and level it goes into getExt's JSON, for example
     * {"roleId":"7","roleName":"a","roleLevel":"3"} plus the product and server names.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Stored and returned as given, with no checks here.
     */
    private String gameCallbackUrl;
    private String gameCallbackInfo;
    private String gameShopImageName;

    public String getGameOrderNo() { return gameOrderNo; }
    public void setGameOrderNo(String gameOrderNo) { this.gameOrderNo = gameOrderNo; }
    public String getGameProductId() { return gameProductId; }
    public void setGameProductId(String gameProductId) { this.gameProductId = gameProductId; }
    public String getGameProductName() { return gameProductName; }
    public void setGameProductName(String gameProductName) { this.gameProductName = gameProductName; }
    public String getGameCount() { return gameCount; }
    public void setGameCount(String gameCount) { this.gameCount = gameCount; }
    public String getGameCash() { return gameCash; }
    public void setGameCash(String gameCash) { this.gameCash = gameCash; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getGameCallbackUrl() { return gameCallbackUrl; }
    public void setGameCallbackUrl(String gameCallbackUrl) { this.gameCallbackUrl = gameCallbackUrl; }
    public String getGameCallbackInfo() { return gameCallbackInfo; }
    public void setGameCallbackInfo(String gameCallbackInfo) { this.gameCallbackInfo = gameCallbackInfo; }
    public String getGameShopImageName() { return gameShopImageName; }
    public void setGameShopImageName(String gameShopImageName) { this.gameShopImageName = gameShopImageName; }
}
