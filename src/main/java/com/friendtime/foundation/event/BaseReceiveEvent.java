package com.friendtime.foundation.event;

/**
 * A page-to-page event on the EventBus: 1 password reset, 3 logged in from a full-screen page.
 */
public class BaseReceiveEvent<T> {
    private final int flag;
    private final T data;

    public BaseReceiveEvent(int flag, T data) {
        this.flag = flag;
        this.data = data;
    }

    public int getFlag() {
        return flag;
    }

    public T getData() {
        return data;
    }
}
