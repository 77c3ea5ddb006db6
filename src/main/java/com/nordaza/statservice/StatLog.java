/*
 * init must run before isRegistered, markRegistered or getContext are used, since these rely on
 * the stored context, which starts as null. The info, debug and verbose logs print only when
 * StatConfig.debugEnable is set, while error always logs. getImei and getMacAddress return an
 * empty string when the system lookup throws.
 */
package com.nordaza.statservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Log, device facts and the application context of the stat service. StatUtil is this class
 * under a second name.
 */
class StatLog {
    private static final String TAG = "StatService";
    private static final String REGISTERED_KEY = "registered";

    /** The ns= field of each upload. */
    static volatile String networkType = "";
    /**
     * Holds the application context rather than the caller's, so no Activity passed to init is
     * kept alive.
     */
    private static volatile Context context = null;

    static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    static void initLogContext(Context ctx) {
        init(ctx);
    }

    static Context getContext() {
        return context;
    }

    static boolean isStatEnabled() {
        return StatConfig.enableStatService;
    }

    /** The register mark is kept beside the activity id, so it outlives the process. */
    static boolean isRegistered() {
        return prefs().getBoolean(REGISTERED_KEY, false);
    }

    static void markRegistered() {
        // commit writes synchronously, so the mark is on disk when this returns.
        prefs().edit().putBoolean(REGISTERED_KEY, true).commit();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(StatModel.PREF_NAME, Context.MODE_PRIVATE);
    }

    static void notifyNetworkChange(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, or one that is not connected, this stores "none"; otherwise it
        // stores the type name, such as WIFI.
        networkType = info != null && info.isConnected() ? info.getTypeName() : "none";
    }

    static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String getImei(Context ctx) {
        // Without READ_PHONE_STATE (and for any app since Android 10) this throws.
        try {
            return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    static String getMacAddress(Context ctx) {
        // Without ACCESS_WIFI_STATE this throws.
        try {
            WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    static String getUserAgent(Context ctx) {
        // Puts the SDK version, Android release, device model and package name into one value.
        return "StatService/" + StatConfig.version + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + "; " + StatConfig.getPackageName(ctx) + ")";
    }

    static void error(String msg) {
        Log.e(TAG, msg);
    }

    static void info(String msg) {
        if (StatConfig.debugEnable) {
            Log.i(TAG, msg);
        }
    }

    static void logInfo(String msg) {
        // Same output as info, under the same debug switch.
        info(msg);
    }

    static void logDebug(String msg) {
        if (StatConfig.debugEnable) {
            Log.d(TAG, msg);
        }
    }

    static void logVerbose(String msg) {
        if (StatConfig.debugEnable) {
            Log.v(TAG, msg);
        }
    }
}
