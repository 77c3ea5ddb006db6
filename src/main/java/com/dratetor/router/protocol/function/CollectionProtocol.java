/*
 * Callbacks for network errors, collected events and a finished SDK login.
 */
package com.dratetor.router.protocol.function;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;

public interface CollectionProtocol {
    void networkError(CollectInfo info);

    void collectEvent(CollectInfo info);

    void sdkLoginFinish(ChannelInfo info);
}
