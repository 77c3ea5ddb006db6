package com.dratetor.router.helper;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

/**
 * Reports for the collection component; dropped while none is registered.
 */
public class CollectionHelper {

    public static void networkError(CollectInfo info) {
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).networkError(info);
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMsg());
        }
    }

    public static void collectEvent(CollectInfo info) {
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).collectEvent(info);
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMsg());
        }
    }

    /** A guest account turned into a formal one: reported as a login of that account. */
    public static void sdkLoginFinish(ChannelInfo info) {
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).sdkLoginFinish(info);
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMsg());
        }
    }
}
