package com.dratetor.router.core;

import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

import java.util.Map;

/**
 * Reports for the collection component; dropped while none is registered.
 */
public class CollectionUtil {

    /** Reports the game's start with the result of its permission check ("0": all granted). */
    public static void activateAndStart(String permissionResult) {
        CollectInfo info = new CollectInfo();
        info.setErrorInfo(permissionResult);
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).collectEvent(info);
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMsg());
        }
    }

    /** Reports a failed request from its fields askType, errorCode and errorInfo. */
    public static void networkError(Map<String, String> params) {
        CollectInfo info = new CollectInfo();
        info.setAskType(params.get("askType"));
        info.setErrorCode(params.get("errorCode"));
        info.setErrorInfo(params.get("errorInfo"));
        CollectionHelper.networkError(info);
    }
}
