/*
 * Checks runtime permissions through Context.checkSelfPermission, which needs API 23 or later.
 */
package com.zaltador.bjsdk_mainland_new.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /** true when every permission is granted. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // An empty list returns true; the first permission that is not granted returns false at
        // once.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
