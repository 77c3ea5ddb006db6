package com.zaltador.collect.tools;

import android.content.Context;

import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.model.CollectInfo;
import com.obbedex.ft_logger.LogProxy;

/**
 * Collects the account pages' click events (em page, ep element, eb msg) and the network errors
 * (askType type, errorCode code, errorInfo msg`url) into the log and to the collection component.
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
        CollectInfo info = new CollectInfo();
        info.setEm(page);
        info.setEp(element);
        info.setEb(msg);
        CollectionHelper.collectEvent(info);
    }

    /** type "3": no reply; "98": the server answered with a non-zero code. */
    public void collectNetWorkError(Context context, String url, String type, String code, String msg) {
        add("network|" + url + "|" + type + "|" + code + "|" + msg);
        CollectInfo info = new CollectInfo();
        info.setAskType(type);
        info.setErrorCode(code);
        info.setErrorInfo(msg + "`" + url);
        CollectionHelper.networkError(info);
    }

    private void add(String event) {
        LogProxy.i(TAG, event);
    }
}
