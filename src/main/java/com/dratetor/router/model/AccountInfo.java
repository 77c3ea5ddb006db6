/*
 * Holds the channel's logged-in account; login fills all three fields and logout clears only the
 * uid.
 */
package com.dratetor.router.model;

/**
 * The account that the channel logged in.
 */
public class AccountInfo {
    private String uid;
    /**
     * The project's operator, copied in at login.
     */
    private String operator;
    /**
     * Set from the login's token.
     */
    private String passport;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public String getPassport() { return passport; }
    public void setPassport(String passport) { this.passport = passport; }
}
