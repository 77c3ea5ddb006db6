// Stand-in: the renamed greenrobot EventBus 2.x (onEvent... methods), handing on to de.greenrobot:eventbus.
package com.obbedex.ft_eventbus;

public class EventBus extends de.greenrobot.event.EventBus {

    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }
}
