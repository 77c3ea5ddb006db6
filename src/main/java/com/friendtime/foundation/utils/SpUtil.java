/*
 * Reads and writes strings in the SDK's private preferences file; AccountSDFileUtil copies the
 * device uuid here under "uuid".
 */
package com.friendtime.foundation.utils;

import android.content.Context;

/**
 * The SDK's stored values (preferences "bjmgf_sdk").
 */
public class SpUtil {

    private static final String NAME = "bjmgf_sdk";

    public static String getStringValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        // apply updates memory at once and writes the file in the background.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
