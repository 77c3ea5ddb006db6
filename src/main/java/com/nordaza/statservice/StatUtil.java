package com.nordaza.statservice;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

/**
 * StatLog under the name StatRecorder, StatModel and SaveRunnable use, with their few helpers.
 */
final class StatUtil extends StatLog {

    private StatUtil() {
    }

    /** StatService logs the same messages through StatLog.error. */
    static void log(String msg) {
        error(msg);
    }

    static void debug(String msg) {
        logDebug(msg);
    }

    /** Nothing registers NetworkReceiver, so each new boot reads the network type. */
    static void onNewBoot(Context context) {
        notifyNetworkChange(context);
    }

    static boolean isInstantUploadData() {
        return StatConfig.getReportPolicy() == StatConfig.POLICY_INSTANT;
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
