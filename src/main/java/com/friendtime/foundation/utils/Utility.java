package com.friendtime.foundation.utils;

import android.content.Context;

public class Utility {

    /** The string resource of that name. */
    public static String getString(String name, Context context) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
