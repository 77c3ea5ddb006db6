package com.friendtime.foundation.ui;

/**
 * A view told that a request got no reply.
 */
public interface INetExceptionView {
    void showNetExceptionView();
}
