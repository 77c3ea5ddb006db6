package com.dratetor.router.model;

/**
 * The account that the channel logged in.
 */
public class AccountInfo {
    private String uid;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
}
