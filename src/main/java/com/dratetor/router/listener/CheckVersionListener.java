package com.dratetor.router.listener;

/**
 * Told of the channel's update check.
 */
public interface CheckVersionListener {

    /** The update: its mode ("0" none, "1"/"2" an APK, "3"/"4" a web page, forced or not) and address. */
    void onCheckVersion(String isForceUpdate, String forceUpdateUrl);
}
