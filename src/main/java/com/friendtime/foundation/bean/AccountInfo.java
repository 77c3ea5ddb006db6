package com.friendtime.foundation.bean;

/**
 * The account as the account centre shows it: the name, the bound phone (masked) and email, the
 * real-name type ("0": not real-named) and whether a password is set (pwdFlag "1").
 */
public class AccountInfo {
    private String pp;
    private String mobile;
    private String email;
    private String authType;
    private String pwdFlag;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getPwdFlag() {
        return pwdFlag;
    }

    public void setPwdFlag(String pwdFlag) {
        this.pwdFlag = pwdFlag;
    }
}
