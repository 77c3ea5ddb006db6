package com.zaltador.collect.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Utils {

    /** The SIM's country code and operator, as "country:operator" ("" parts when there is no SIM). */
    public static String getSimCardCourtryCodeAndWorkCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return ":";
        }
        return manager.getSimCountryIso() + ":" + manager.getSimOperator();
    }
}
