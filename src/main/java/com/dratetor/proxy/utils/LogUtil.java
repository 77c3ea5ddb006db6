package com.dratetor.proxy.utils;

import com.dratetor.router.internal.Debugger;

/**
 * The roundtable plug-ins' log, written to the router's.
 */
public class LogUtil {

    public static void i(String message) {
        Debugger.i(message);
    }

    public static void i(String tag, String message) {
        Debugger.i(tag + " : " + message);
    }

    public static void d(String message) {
        Debugger.d(message);
    }
}
