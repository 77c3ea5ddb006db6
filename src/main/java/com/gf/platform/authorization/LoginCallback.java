package com.gf.platform.authorization;

/**
 * The HWY app's sign-in answer: JSON {uid, token}.
 */
public interface LoginCallback {
    void callback(String data);
}
