// Stand-in for Tencent Bugly's crash reporter: it keeps the app id it was started with (the manifest's
// BUGLY_APPID when none is given) and the user data put to it; nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {

    public static String appId;
    public static final Map<String, String> userData = new HashMap<>();

    public static void initCrashReport(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = info.metaData == null ? null : String.valueOf(info.metaData.get("BUGLY_APPID"));
        } catch (PackageManager.NameNotFoundException e) {
            appId = null;
        }
    }

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }
}
