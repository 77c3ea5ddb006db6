/*
 * Sends collection reports from both the router's and the roundtable's interfaces through one
 * private report method. Each public entry only picks the kind, which becomes the URL suffix, and
 * whether an account goes with the report. report builds the form fields, posts them
 * asynchronously, and logs failures from both the call and the callback instead of throwing. The
 * roundtable CollectInfo and AccountInfo extend the router types, so their overloads reach the
 * same method.
 */
package sdk.proxy.component;

import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.helper.ChannelHelper;
import com.dratetor.router.helper.ParamsHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.util.HashMap;
import java.util.Map;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.model.AccountInfo;

/**
 * The collection plug-in of both sets: the router's CollectionProtocol and the roundtable's
 * ICollectProtocol. Each report is a form POST to sdk.xml's collectDomain + the report's kind, with
 * the app id and the device id (the channel's, else the phone's IMEI).
 */
public class CollectionComponent extends BaseComponent implements CollectionProtocol, ICollectProtocol {

    @Override
    public void networkError(CollectInfo info) {
        report("networkError", info, null);
    }

    @Override
    public void collectEvent(CollectInfo info) {
        report("collectEvent", info, null);
    }

    @Override
    public void sdkLoginFinish(ChannelInfo info) {
        // Login finish has no report fields of its own, so an empty CollectInfo goes out with the
        // account's uid and login type.
        report("sdkLoginFinish", new CollectInfo(), info);
    }

    @Override
    public void collectEvent(sdk.protocol.model.CollectInfo info) {
        report("collectEvent", info, null);
    }

    @Override
    public void networkError(sdk.protocol.model.CollectInfo info) {
        report("networkError", info, null);
    }

    /** A guest account turned into a formal one. */
    @Override
    public void tryChange(AccountInfo account, sdk.protocol.model.CollectInfo info) {
        // The only roundtable report that carries an account.
        report("tryChange", info, account);
    }

    private void report(String kind, CollectInfo info, ChannelInfo account) {
        Map<String, String> params = new HashMap<>();
        params.put("askType", info.getAskType());
        params.put("errorCode", info.getErrorCode());
        params.put("errorInfo", info.getErrorInfo());
        params.put("em", info.getEm());
        params.put("ep", info.getEp());
        params.put("eb", info.getEb());
        // Only sdkLoginFinish and tryChange pass an account; the other reports send no uid or
        // loginType.
        if (account != null) {
            params.put("uid", account.getUid());
            params.put("loginType", account.getLoginType());
        }
        params.put("appId", ProxyPool.getInstance().getProjectInfo().getAppId());
        String deviceId = ChannelHelper.getInstance().getImei();
        // A null or empty channel device id falls back to the phone's IMEI read through AppUtil.
        params.put("deviceId", StringUtil.isEmpty(deviceId) ? AppUtil.getDeviceImei(ProxyPool.getInstance().getContext()) : deviceId);
        try {
            // The URL is plain concatenation, so a collectDomain of D/ with kind collectEvent
            // gives D/collectEvent; the domain has to end in its own separator.
            HttpUtility.getInstance().execute(HttpMethod.POST, ParamsHelper.defaultParams.getString("collectDomain") + kind,
                    params, new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e) {
                            Debugger.i("collect %s not sent : %s", kind, e);
                        }
                    });
        } catch (Exception e) {
            // Errors thrown while starting the request are logged like callback errors, so report
            // never throws to its caller.
            Debugger.i("collect %s not sent : %s", kind, e);
        }
    }
}
