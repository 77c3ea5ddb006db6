package com.dratetor.proxy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dratetor.router.helper.ToolHelper;

/**
 * The device's facts.
 */
public class AppUtil {

    /** The IMEI; null when the device has none, "" when READ_PHONE_STATE is not granted. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static void openHardwareAccelerated(Activity activity) {
        ToolHelper.appTool().openHardwareAccelerated(activity);
    }
}
