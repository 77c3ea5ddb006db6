/*
 * Turns the channel component's results into game events. Each result builds a JSON event through
 * the game proxy tool; successful init and login first let the components' lifecycle consumers see
 * it through the router's dispatch, then the event is sent to both the Unity and the game-proxy
 * callbacks. The singleton holds the two consumer factories the hooks come from. A failed result
 * sends only a fail event and runs no hook.
 */
package com.dratetor.router.internal;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.consumer.ChannelComponentLifecycleConsumer;
import com.dratetor.router.consumer.ComponentLifecycleConsumer;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.AuthStatus;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

import sdk.proxy.component.ResponseHandler;
import sdk.proxy.protocol.GameProxyToolProtocol;

/**
 * The channel's results, each handed to the game as one event that answers the game's request
 * (doInit, doLogin, doLogout, doPay), after the components' hooks have seen it.
 */
public class EventManage {

    private static final EventManage INSTANCE = new EventManage();

    private final ComponentLifecycleConsumer component = new ComponentLifecycleConsumer();
    private final ChannelComponentLifecycleConsumer channel = new ChannelComponentLifecycleConsumer();

    public static EventManage getInstance() {
        return INSTANCE;
    }

    public void initFinish(Params params, boolean success) {
        // The channel is marked as initialised whether or not init succeeded; the null check lets
        // this run when no channel component is registered.
        if (Util.getChannelComponent() != null) {
            Util.getChannelComponent().setInit(true);
        }
        if (!success) {
            send(game().createEventWithFail("doInit", ""));
            return;
        }
        JSONObject obj = new JSONObject();
        // The event's data carries every init parameter under its own key.
        obj.putAll(params.getParams());
        JSONObject json = game().createEventWithSuccess("doInit", obj, "");
        // Components receive the built event object before it is sent to the game.
        Proxyer.getInstance().dispatch(channel.newInitSuccessParams(json));
        send(json);
        // The channel's update check: its answer shows the update dialog.
        Proxyer.getInstance().dispatchChannel(channel.newGetUpdateDownloadUrl(new CheckVersionListener() {
            @Override
            public void onCheckVersion(String isForceUpdate, String forceUpdateUrl) {
                ResponseHandler.getInstance().startUpdate(isForceUpdate, forceUpdateUrl);
            }
        }));
    }

    /** A login with no uid is a failed one. */
    public void login(ChannelInfo info) {
        // An empty uid, as the string tool judges it, ends in a fail event with no account update
        // and no hooks.
        if (ToolHelper.stringTool().isEmpty(info.getUid())) {
            send(game().createEventWithFail("doLogin", ""));
            return;
        }
        // The channel's account gets the uid, the token as its passport and the project operator
        // before the hooks run, so they can read them.
        AccountInfo account = Util.getChannelComponent().getAccountInfo();
        account.setUid(info.getUid());
        account.setPassport(info.getToken());
        account.setOperator(ProxyPool.getInstance().getProjectInfo().getOperator());
        // Components get the raw login through the component consumer; the channel consumer then
        // gets the built game event.
        Proxyer.getInstance().dispatch(component.newSdkLoginFinish(info));

        JSONObject obj = new JSONObject();
        obj.put("uid", info.getUid());
        obj.put("token", info.getToken());
        obj.put("loginType", info.getLoginType());
        JSONObject json = game().createEventWithSuccess("doLogin", obj, "");
        Proxyer.getInstance().dispatch(channel.newLoginSuccessParams(json));
        send(json);
    }

    public void logout() {
        // Only the uid is cleared; the passport and operator stay as login left them.
        Util.getChannelComponent().getAccountInfo().setUid(null);
        send(game().createEventWithSuccess("doLogout", ""));
    }

    /**
     * On success the game gets the payment fields as the channel gave them, for example money and
     * currency; no component hook runs for payments here.
     */
    public void zhifuFinish(PurchaseInfo info, boolean success) {
        if (!success) {
            send(game().createEventWithFail("doPay", ""));
            return;
        }
        JSONObject obj = new JSONObject();
        obj.put("money", info.getMoney());
        obj.put("type", info.getType());
        obj.put("name", info.getName());
        obj.put("contentId", info.getContentId());
        obj.put("count", info.getCount());
        obj.put("channel", info.getChannel());
        obj.put("currency", info.getCurrency());
        send(game().createEventWithSuccess("doPay", obj, ""));
    }

    public void certAuth(AuthStatus status) {
        JSONObject obj = new JSONObject();
        // The status goes by its enum name, for example ADULT.
        obj.put("authStatus", status.name());
        send(game().createEventWithSuccess("doShowRealNameRegister", obj, ""));
    }

    public void registerPush(String token) {
        JSONObject obj = new JSONObject();
        obj.put("deviceToken", token);
        send(game().createEventWithSuccess("doRegisterPush", obj, ""));
    }

    /**
     * Looked up on every call, so it uses whichever tool is registered at that moment.
     */
    private GameProxyToolProtocol game() {
        return ToolHelper.gameProxyTool();
    }

    /** To Unity in its enter type, else to the Lua engine. */
    private void send(JSONObject json) {
        // Both callbacks get every event; the name passed on is read back from the built JSON
        // under eventName.
        game().callUnity(json.toString());
        game().onProxyToGame(json.getString("eventName"), json);
    }
}
