/*
 * Holds one role's eight game fields as strings, all set at construction; only the level can
 * change afterwards, through setRoleLevel. ExternalBizModelImpl reads every getter when it posts
 * the role-entered notice, so a level set before that call is the one that gets sent.
 */
package com.zaltador.bjsdk_mainland_new.app.tools;

/**
 * The role in the game, as the game reported it on entering and on level changes.
 */
public class GameInfo {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Kept as a string like the rest, so the level is passed on exactly as the game gave it, with
     * no parsing or range check.
     */
    private String roleLevel;
    private String partyId;
    private String partyName;
    private String roleProfession;

    public GameInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel,
                    String partyId, String partyName, String roleProfession) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.partyId = partyId;
        this.partyName = partyName;
        this.roleProfession = roleProfession;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRoleProfession() {
        return roleProfession;
    }
}
