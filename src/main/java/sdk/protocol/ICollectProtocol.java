package sdk.protocol;

import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.CollectInfo;

/**
 * The reports a roundtable plug-in can send; CollectionComponent posts them as forms.
 */
public interface ICollectProtocol {
    void collectEvent(CollectInfo info);

    void networkError(CollectInfo info);

    void tryChange(AccountInfo account, CollectInfo info);
}
