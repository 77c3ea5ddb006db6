package com.friendtime.foundation.tools;

import android.content.Context;
import android.text.TextUtils;

import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.utils.ToastUtil;
import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;

/**
 * The signed-in passport and the handling of the account server's error codes.
 */
public class BaseSdkTools {

    private static BaseSdkTools instance;
    private PassPort currentPassPort;
    private String orderInfo = "";

    public static synchronized BaseSdkTools getInstance() {
        if (instance == null) {
            instance = new BaseSdkTools();
        }
        return instance;
    }

    /** null when nobody is signed in. */
    public PassPort getCurrentPassPort() {
        return currentPassPort;
    }

    public void setCurrentPassPort(PassPort passPort) {
        currentPassPort = passPort;
    }

    /** The order being paid, as JSON (PaymentUtils.setPayInfoForCollect). */
    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /** The account server's address, which also answers the real-name calls. */
    public String getServiceSdkDomain() {
        return DomainUtility.getInstance().getSdkDomain(BJMGFSdk.getDefault().activity);
    }

    /** Shows the server's message; with none, the error text with the code (37000: a reply that could not be read). */
    public void dealErrorCode(Context context, String msg, int code) {
        if (TextUtils.isEmpty(msg)) {
            int id = context.getResources().getIdentifier("bjmgf_sdk_request_error_code", "string", context.getPackageName());
            msg = context.getString(id, code);
        }
        ToastUtil.showMessage(context, msg, true);
    }
}
