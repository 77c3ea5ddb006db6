/*
 * Shows a splash for a time in seconds, and dismisses it.
 */
package com.dratetor.router.protocol.function;

public interface SplashProtocol {
    void showSplash(float second);

    void dismissSplash();
}
