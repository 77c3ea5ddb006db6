package com.friendtime.foundation.bean;

/**
 * The app's settings as the SDK holds them, in static values.
 */
public class AppInfoData {

    private static String googlePayKey;

    /** The Google Play licensing key. */
    public static String getGooglePayKey() {
        return googlePayKey;
    }
}
