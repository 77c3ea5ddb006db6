package com.dratetor.router.core;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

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
}
