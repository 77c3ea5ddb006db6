package com.dratetor.router.internal;

import android.util.Log;

/**
 * Logs to the Android log under the tag "ROUNDTABLE".
 */
public enum DefaultLogger implements Logger {
    INSTANCE;

    @Override
    public void info(String message) {
        Log.i("ROUNDTABLE", message);
    }

    @Override
    public void debug(String message) {
        Log.d("ROUNDTABLE", message);
    }
}
