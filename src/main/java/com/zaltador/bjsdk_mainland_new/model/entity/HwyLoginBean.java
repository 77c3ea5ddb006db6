/*
 * Two-field bean with a default constructor and getter/setter pairs, the shape a JSON binder needs
 * to fill it by field name.
 */
package com.zaltador.bjsdk_mainland_new.model.entity;

/**
 * The HWY app's sign-in answer {uid, token}.
 */
public class HwyLoginBean {
    private String uid;
    private String token;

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
}
