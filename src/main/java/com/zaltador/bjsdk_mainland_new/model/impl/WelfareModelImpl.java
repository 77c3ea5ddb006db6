/*
 * Sends an HTTP GET to a caller-supplied URL, with query parameters built from the shared base
 * parameter map plus the current app, passport and game-role values. It hands the string body or
 * the failure to the caller's listener. The listener is only reached through the asynchronous
 * callbacks.
 */
package com.zaltador.bjsdk_mainland_new.model.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.app.tools.ParamsTools;
import com.zaltador.bjsdk_mainland_new.model.IWelfareModel;
import com.friendtime.foundation.bean.AppInfoData;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class WelfareModelImpl implements IWelfareModel {

    private static final String TAG = "WelfareModelImpl";

    @Override
    public void requestWelfareDetail(Context context, final String url,
                                     final BaseResultCallbackListener listener) {
        // The returned map is extended in place with six more entries, and put overwrites any key
        // already present.
        Map<String, String> baseParamsMap = ParamsTools.getInstance()
                .getBaseParamsMap(context, true);
        baseParamsMap.put("gameId", AppInfoData.getAppId());
        baseParamsMap.put("sdkVersion", AppInfoData.getVersion());
        // These lookups run before the try block, so an exception from them reaches the caller
        // instead of being caught below.
        baseParamsMap.put("uid", BaseSdkTools.getInstance()
                .getCurrentPassPort().getUid());
        baseParamsMap.put("serverId", BJMGFSDKTools.getInstance()
                .getCurrentGameInfo().getServerId());
        baseParamsMap.put("roleId", BJMGFSDKTools.getInstance()
                .getCurrentGameInfo().getRoleId());
        baseParamsMap.put("roleLevel", BJMGFSDKTools.getInstance()
                .getCurrentGameInfo().getRoleLevel());
        try {
            HttpUtility.getInstance().execute(HttpMethod.GET, url,
                    baseParamsMap, new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            LogProxy.i(TAG, response);
                            // Every success and error callback carries the same fixed value 58 and
                            // the request url.
                            listener.onSuccess(response,
                                    58, url);
                        }

                        @Override
                        public void onError(Call call, Exception exception) {
                            LogProxy.e(TAG, exception.getMessage());
                            // A failure with no HTTP response is reported with the fixed code
                            // "001".
                            listener.onError(call, "001", exception,
                                    58, url);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception exception) {
                            LogProxy.e(TAG, exception.getMessage());
                            // The HTTP status becomes the error code as text, so a 404 response is
                            // reported as "404".
                            listener.onError(call, String.valueOf(response.code()), exception,
                                    58, url);
                        }
                    });
        } catch (Exception e) {
            // An exception while starting the request is only printed, and the listener is never
            // told of it.
            e.printStackTrace();
        }
    }

}
