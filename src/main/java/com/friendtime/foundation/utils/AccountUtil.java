/*
 * Writes and deletes saved-account entries, one passport JSON per uid; AccountSharePUtils reads
 * them back.
 */
package com.friendtime.foundation.utils;

import android.content.Context;

/**
 * The saved accounts: preferences "BJMGF_NEW_SDK_USER", uid -> passport JSON.
 */
public class AccountUtil {

    static final String NAME = "BJMGF_NEW_SDK_USER";

    public static void saveAccount(Context context, String uid, String passportJson) {
        // A second save for the same uid replaces the first; apply writes to disk in the
        // background.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(uid, passportJson).apply();
    }

    public static void remove(Context context, String uid) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(uid).apply();
    }
}
