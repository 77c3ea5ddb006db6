/*
 * Creates a payment order and hands the outcome to a subscriber as a JSONObject. When the channel
 * component asks for server-side ordering, subscribe builds a signed parameter map from the
 * ZhifuInfo and account data and posts it to createOrder.do. It then emits the enriched response
 * through onNext or a Throwable through onError. Otherwise it passes the ZhifuInfo to
 * Proxyer.zhifu and signals nothing itself.
 */
package com.GF.framework.observable;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.request.RequestHelper;
import com.obbedex.http.callback.StringCallback;
import com.dratetor.event.function.observer.ObserverEmitter;
import com.dratetor.event.function.observer.ObserverSource;
import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.core.Util;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.AutowiredProcess;

import java.util.HashMap;
import java.util.Map;

import sdk.proxy.protocol.AppToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

public class ZhifuObservable extends ObserverSource<JSONObject> {
    private ZhifuInfo info;

    private StringToolProtocol stringTool;

    private AppToolProtocol appTool;

    public ZhifuObservable(ZhifuInfo info) {
        // inject runs first; subscribe later dereferences stringTool and appTool, so both must be
        // non-null by the time it runs.
        AutowiredProcess.inject(this);
        this.info = info;
    }

    @Override
    public void subscribe(final ObserverEmitter<JSONObject> observer) {
        //判断是否统一请求.do
        if (ComponentPool.getInstance().getChannelComponent().requestCreateOrder()) {
            // Sized for the 14 request fields put below; the response handler adds more entries
            // later.
            final Map<String, String> params = new HashMap<>(14);
            params.put("prodNo", info.getGameOrderNo());
            params.put("uid", Util.getChannelComponent().getAccountInfo().getUid());
            params.put("passport", Util.getChannelComponent().getAccountInfo().getPassport());
            params.put("shopId", info.getGameProductId());
            params.put("num", String.valueOf(info.getGameCount()));
            params.put("cash", info.getGameCash());
            params.put("sid", info.getServerId());
            params.put("notifyUrl", info.getGameCallbackUrl());
            params.put("metadata", info.getGameCallbackInfo());
            params.put("mac", Proxyer.getInstance().getImei());
            params.put("model", appTool.getModel());
            params.put("ext", Proxyer.getInstance().getExt(info));
            params.put("adId", Proxyer.getInstance().getAdCode());
            // The signature is the MD5 of project settings and order values joined in this fixed
            // order with no separators; changing any term or its position changes the digest.
            params.put("sign", stringTool.MD5(
                    ProxyPool.getInstance().getProjectInfo().getChannel() +
                            ProxyPool.getInstance().getProjectInfo().getAppTitle() +
                            ProxyPool.getInstance().getProjectInfo().getExtraSign() +
                            ProxyPool.getInstance().getProjectInfo().getServerVersion() +
                            info.getGameCash() +
                            info.getGameProductId() +
                            info.getGameCount() +
                            info.getGameOrderNo() +
                            ProxyPool.getInstance().getProjectInfo().getAppKey()
            ));
            // The same map object is then sent, so any change zhifuRequestParams makes to it is
            // part of the request.
            Proxyer.getInstance().zhifuRequestParams(params);
            RequestHelper.request("createOrder.do", params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    Debugger.i(String.format("pay request response : %s", response));
                    // The request map is reused as the error report. Before parsing, it gets the
                    // raw response, a default errorCode of 001 and the request URL, so both
                    // failure paths below report them.
                    params.put("errorInfo", String.format("%s`%s", response, params.toString()));
                    params.put("errorCode", "001");
                    params.put("askType", "104");
                    params.put("url", RequestHelper.getUrl());

                    try {
                        JSONObject jsonObject = JSON.parseObject(response);
                        String code = jsonObject.getString("code");
                        // Only code "0" counts as success; the response is then extended with the
                        // game and role fields from info before onNext.
                        if ("0".equals(code)) {
                            Debugger.i("create order success");
                            jsonObject.put("gameCallbackInfo", info.getGameCallbackInfo());
                            jsonObject.put("gameShopImageName", info.getGameShopImageName());
                            jsonObject.put("serverId", info.getServerId());
                            jsonObject.put("serverName", info.getServerName());
                            jsonObject.put("roleId", info.getRoleId());
                            jsonObject.put("roleName", info.getRoleName());
                            jsonObject.put("roleLevel", info.getRoleLevel());
                            observer.onNext(jsonObject);
                        } else {
                            //统计信息
                            params.put("errorCode", code);
                            // The server's code has just replaced the default errorCode; the
                            // server msg is shown as a short toast and also placed in the onError
                            // message.
                            CollectionUtil.networkError(params);
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(Proxyer.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                            observer.onError(new Throwable(String.format("response fail, code: %s, msg: %s", code, msg)));
                        }
                    } catch (Exception e) {
                        // A response that is not valid JSON lands here; errorCode is still 001,
                        // and the raw response goes into the onError message.
                        Debugger.i(e.getMessage());
                        //统计信息
                        CollectionUtil.networkError(params);
                        observer.onError(new Throwable("response error: " + response));
                    }
                }
            });
        } else {
            // Without server-side ordering, payment goes straight to Proxyer.zhifu and this class
            // sends nothing to observer.
            Proxyer.getInstance().zhifu(info);
        }
    }
}
