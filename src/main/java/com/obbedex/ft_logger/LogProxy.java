package com.obbedex.ft_logger;

import android.util.Log;

/**
 * The SDK's log: android.util.Log with a null message allowed.
 */
public class LogProxy {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
