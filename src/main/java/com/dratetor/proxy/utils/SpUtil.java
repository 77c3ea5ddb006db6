/*
 * Reads and writes strings in the private preferences file named after the package. A missing key
 * reads as "", and setString writes synchronously through commit.
 */
package com.dratetor.proxy.utils;

import android.content.Context;

/**
 * Strings kept in the preferences named by the package.
 */
public class SpUtil {

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
