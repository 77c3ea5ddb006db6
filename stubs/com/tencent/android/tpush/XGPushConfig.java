// Stand-in: Tencent XG push v4's settings. They are kept in the stand-in's preferences (XGPushManager.PREFS),
// where registration finds them.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static boolean huaweiDebug;

    public static void enableDebug(Context context, boolean debug) {
        // Only stores the flag; unlike XG push, whose enableDebug turns on its debug logging,
        // nothing here logs.
        XGPushManager.prefs(context).edit().putBoolean("debug", debug).apply();
    }

    public static void setHuaweiDebug(boolean debug) {
        huaweiDebug = debug;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        XGPushManager.prefs(context).edit().putBoolean("otherPush", enable).apply();
    }

    public static void setMiPushAppId(Context context, String appId) {
        XGPushManager.prefs(context).edit().putString("miPushAppId", appId).apply();
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        XGPushManager.prefs(context).edit().putString("miPushAppKey", appKey).apply();
    }

    public static void setMzPushAppId(Context context, String appId) {
        XGPushManager.prefs(context).edit().putString("mzPushAppId", appId).apply();
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        XGPushManager.prefs(context).edit().putString("mzPushAppKey", appKey).apply();
    }
}
