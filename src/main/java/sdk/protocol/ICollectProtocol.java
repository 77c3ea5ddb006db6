package sdk.protocol;

import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.CollectInfo;

/**
 * The collect plug-in: events, network errors and a guest's conversion.
 */
public interface ICollectProtocol {
    void collectEvent(CollectInfo info);

    void networkError(CollectInfo info);

    void tryChange(AccountInfo account, CollectInfo info);
}
