package com.friendtime.foundation.event;

/**
 * An SDK event posted on the EventBus by the pages; BJMGFSdk hands it on to its listener.
 */
public class BJMGFSdkEvent {
    private final int code;
    private final String msg;

    public BJMGFSdkEvent(int code) {
        this(code, "");
    }

    public BJMGFSdkEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
