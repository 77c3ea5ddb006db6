/*
 * Carries a channel login's result; login reads its uid, token and login type and treats an empty
 * uid as a failure.
 */
package com.dratetor.router.model;

/**
 * The result of a channel login.
 */
public class ChannelInfo {
    /**
     * Must be non-empty for a login to succeed; otherwise a fail event is sent.
     */
    private String uid;
    /**
     * Stored as the account's passport and sent to the game.
     */
    private String token;
    private String password;
    private String loginType;
    private String pp;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getLoginType() { return loginType; }
    public void setLoginType(String loginType) { this.loginType = loginType; }
    public String getPp() { return pp; }
    public void setPp(String pp) { this.pp = pp; }
}
