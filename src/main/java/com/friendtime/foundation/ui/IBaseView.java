package com.friendtime.foundation.ui;

/**
 * A view told how its request ended.
 */
public interface IBaseView {
    void showError(String msg);

    void showSuccess();
}
