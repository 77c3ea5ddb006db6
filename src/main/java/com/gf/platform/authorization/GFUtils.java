/*
 * Package helpers: whether a package is installed, this app's package name, and a dp-to-pixel
 * conversion.
 */
package com.gf.platform.authorization;

import android.content.Context;
import android.content.pm.PackageManager;

public class GFUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Throws NameNotFoundException for a package that is not installed, which is mapped to
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
