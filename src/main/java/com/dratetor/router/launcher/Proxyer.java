package com.dratetor.router.launcher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.consumer.ChannelComponentLifecycleConsumer;
import com.dratetor.router.core.Util;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;
import com.dratetor.router.utils.PriorityList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The router's entry: lifecycle consumers go to every enabled component (channel consumers to the
 * channel alone) and game events to the component methods registered for them.
 */
public class Proxyer {

    private static final Proxyer INSTANCE = new Proxyer();
    private static final ChannelComponentLifecycleConsumer CHANNEL = new ChannelComponentLifecycleConsumer();

    public static Proxyer getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ProxyPool.getInstance().getContext();
    }

    /** The device id that the channel gives. */
    public String getImei() {
        return Util.getChannelComponent().getImei();
    }

    /** The channel file's ad code. */
    public String getAdCode() {
        return Util.getChannelComponent().adCode();
    }

    /** The order's fields that createOrder.do has no field of its own for, as JSON. */
    public String getExt(ZhifuInfo info) {
        JSONObject ext = new JSONObject();
        ext.put("productName", info.getGameProductName());
        ext.put("serverName", info.getServerName());
        ext.put("roleId", info.getRoleId());
        ext.put("roleName", info.getRoleName());
        ext.put("roleLevel", info.getRoleLevel());
        return ext.toJSONString();
    }

    /** Lets every component add its fields to the order request. */
    public void zhifuRequestParams(Map<String, String> params) {
        dispatch(CHANNEL.newZhifuRequestParams(params));
    }

    /** Hands the order to the channel to be paid. */
    public void zhifu(ZhifuInfo info) {
        dispatchChannel(CHANNEL.newZhifu(info));
    }

    /** Runs the consumer on every enabled service component. */
    public void dispatch(Consumer<ServiceComponent> consumer) {
        List<ServiceComponent> services = new ArrayList<>();
        for (BaseComponent component : ComponentPool.getInstance().getAllComponents()) {
            if (component instanceof ServiceComponent) {
                services.add((ServiceComponent) component);
            }
        }
        Flow.just(services).filter(ProxyPool.getInstance().getPredicate()).subscribe(consumer);
    }

    /** Runs the consumer on the channel component when there is one and it is enabled. */
    public void dispatchChannel(Consumer<ChannelServiceComponent> consumer) {
        ChannelServiceComponent channel = Util.getChannelComponent();
        if (ProxyPool.getInstance().getPredicate().apply(channel)) {
            consumer.accept(channel);
        }
    }

    /**
     * Calls each enabled handler of the event with the arguments fitted to its parameters: a
     * JSON string becomes Params and Params becomes its JSON. Returns the first non-empty result of
     * a handler run on this thread, or "".
     */
    public String eventHandler(String name, Object... args) {
        PriorityList<EventMethodPool.ComponentEvent> events = EventMethodPool.getInstance().getEvents(name);
        if (events == null) {
            return "";
        }
        String result = "";
        for (final EventMethodPool.ComponentEvent event : new ArrayList<>(events)) {
            final BaseComponent component;
            try {
                component = ComponentPool.getInstance().getComponentByTitle(event.getTitle());
            } catch (NotFoundComponentException e) {
                Debugger.i(e.getMsg());
                continue;
            }
            if (!ProxyPool.getInstance().getPredicate().apply(component)) {
                continue;
            }
            final Object[] callArgs = fit(event.getMethod(), args);
            if (event.getThreadMode() == 0) {
                Object value = call(component, event.getMethod(), callArgs);
                if (value != null && result.isEmpty()) {
                    result = String.valueOf(value);
                }
            } else {
                ThreadExecutors.run(new ExecRunnable() {
                    @Override
                    public void execute() {
                        call(component, event.getMethod(), callArgs);
                    }
                }, event.getThreadMode() == 1 ? ThreadToken.UI : ThreadToken.BACKGROUND);
            }
        }
        return result;
    }

    private Object[] fit(Method method, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        Object[] fitted = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = i < args.length ? args[i] : null;
            if (Params.class.isAssignableFrom(types[i]) && !types[i].isInstance(arg)) {
                arg = params(types[i], arg);
            } else if (types[i] == String.class && !(arg instanceof String)) {
                arg = arg == null ? "" : arg.toString();
            }
            fitted[i] = arg;
        }
        return fitted;
    }

    /** Params of the handler's own class, from Params or a JSON object's text. */
    private Params params(Class<?> type, Object arg) {
        Params params;
        try {
            params = (Params) type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        if (arg instanceof Params) {
            params.setParams(((Params) arg).getParams());
        } else {
            try {
                params.setParams(JSON.parseObject(arg == null ? "" : arg.toString()));
            } catch (RuntimeException e) {
                Debugger.i("not a JSON object : %s", arg);
            }
        }
        return params;
    }

    private Object call(BaseComponent component, Method method, Object[] args) {
        try {
            return method.invoke(component.getObj(), args);
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            Util.toastError();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
