package com.GF.framework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.observable.ZhifuObservable;
import com.dratetor.event.function.observer.ObserverEmitter;
import com.dratetor.router.consumer.ChannelComponentLifecycleConsumer;
import com.dratetor.router.consumer.ComponentLifecycleConsumer;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's lifecycle events, which go to the components' lifecycle hooks rather than to a
 * registered event method, the game's order (doPay), and event_set_extend, which also goes to the
 * methods registered under its extend_event. eventData is the event's JSON object, or "".
 */
public enum U3DFunction {
    doInit {
        @Override
        public void exec(String eventData) {
            Proxyer.getInstance().dispatch(COMPONENT.newInit(map(eventData)));
        }
    },
    doEnterGame {
        @Override
        public void exec(String eventData) {
            Params params = params(eventData);
            ProxyPool.getInstance().getRoleInfo().update(params);
            Proxyer.getInstance().dispatch(COMPONENT.newEnterGame(params));
        }
    },
    doLevelChange {
        @Override
        public void exec(String eventData) {
            Params params = params(eventData);
            ProxyPool.getInstance().getRoleInfo().update(params);
            Proxyer.getInstance().dispatch(COMPONENT.newLevelChange(params));
        }
    },
    doCreateRole {
        @Override
        public void exec(String eventData) {
            Proxyer.getInstance().dispatch(COMPONENT.newCreateRole(params(eventData)));
        }
    },
    doLogin {
        @Override
        public void exec(String eventData) {
            Proxyer.getInstance().dispatchChannel(CHANNEL.newLogin());
        }
    },
    doLogout {
        @Override
        public void exec(String eventData) {
            Proxyer.getInstance().dispatchChannel(CHANNEL.newLogout());
        }
    },
    doExitGame {
        @Override
        public void exec(String eventData) {
            Proxyer.getInstance().dispatchChannel(CHANNEL.newExitGame());
        }
    },
    /**
     * The game's order (ZhifuInfo's fields): made at the proxy server when the channel asks for it,
     * then paid through the channel; a failed order answers doPay with the failure.
     */
    doPay {
        @Override
        public void exec(String eventData) {
            final ZhifuInfo info = JSON.parseObject(eventData, ZhifuInfo.class);
            // The channel reads the count as an int and the cash as a float: an order it cannot read is not made.
            try {
                Integer.parseInt(info.getGameCount());
                Float.parseFloat(info.getGameCash());
            } catch (RuntimeException e) {
                Debugger.i("bad order : %s", eventData);
                return;
            }
            new ZhifuObservable(info).subscribe(new ObserverEmitter<JSONObject>() {
                @Override
                public void onNext(JSONObject order) {
                    Proxyer.getInstance().zhifu(info);
                }

                @Override
                public void onError(Throwable throwable) {
                    Debugger.i(throwable.getMessage());
                    EventManage.getInstance().zhifuFinish(new PurchaseInfo(), false);
                }
            });
        }
    },
    event_set_extend {
        @Override
        public void exec(String eventData) {
            Params params = params(eventData);
            Proxyer.getInstance().eventHandler(name(), params);
            Proxyer.getInstance().eventHandler(params.getString("extend_event"), params);
        }
    };

    private static final ComponentLifecycleConsumer COMPONENT = new ComponentLifecycleConsumer();
    private static final ChannelComponentLifecycleConsumer CHANNEL = new ChannelComponentLifecycleConsumer();

    public abstract void exec(String eventData);

    private static Map<String, Object> map(String eventData) {
        Map<String, Object> map = eventData.isEmpty() ? null : JSON.parseObject(eventData);
        return map == null ? new HashMap<String, Object>() : map;
    }

    private static Params params(String eventData) {
        Params params = new Params();
        params.setParams(map(eventData));
        return params;
    }
}
