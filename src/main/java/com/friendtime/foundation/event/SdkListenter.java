package com.friendtime.foundation.event;

/**
 * The SDK's events to its host: 15 init done, 3 login (msg: login type), 7 login with no account,
 * 10 registered, 8 switched account, 21 signed out by the server, 5 exit.
 */
public interface SdkListenter {
    void onBJMGFEvent(int code, String msg);
}
