package com.zaltador.collect.tools;

import android.content.Context;

import com.obbedex.ft_logger.LogProxy;

/**
 * Collects the account pages' click events and the network errors into the log.
 */
public class AcquisitionTools {

    private static final String TAG = "AcquisitionTools";
    private static AcquisitionTools instance;

    public static synchronized AcquisitionTools getInstance() {
        if (instance == null) {
            instance = new AcquisitionTools();
        }
        return instance;
    }

    public void collectAccountRegisterAndLoginClickEvent(Context context, String page, String element, String msg) {
        add("click|" + page + "|" + element + "|" + msg);
    }

    /** type "3": no reply; "98": the server answered with a non-zero code. */
    public void collectNetWorkError(Context context, String url, String type, String code, String msg) {
        add("network|" + url + "|" + type + "|" + code + "|" + msg);
    }

    private void add(String event) {
        LogProxy.i(TAG, event);
    }
}
