package com.friendtime.foundation.bean;

/**
 * A signed-in account as the account server gives it: uid, token, pp (the account name), the bound
 * mobile, the real-name state and the login time (epoch ms as text). Stored as JSON.
 */
public class PassPort {
    private String uid;
    private String token;
    private String pp;
    private String mobile;
    private String authType;
    private String authState;
    private String time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "PassPort{uid=" + uid + ", pp=" + pp + ", mobile=" + mobile + ", authType=" + authType
                + ", authState=" + authState + ", time=" + time + "}";
    }
}
