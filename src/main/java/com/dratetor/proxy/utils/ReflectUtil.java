package com.dratetor.proxy.utils;

import android.content.Context;

public class ReflectUtil {

    /** The id of the app's string resource of that name, or 0. */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
