/*
 * Holds one component's registry state and a list of actions for each event code.
 * bindLifecycleEvent appends an action under a code. setCurrentEvent records the code, then calls
 * every action bound to it in binding order. Actions stay bound after they run, so they fire again
 * each time the same code is set. A component starts enabled, not initialised, with current event
 * -1.
 */
package com.dratetor.router.component;

import com.dratetor.router.event.function.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A registered component: its titles and protocols, its params, whether it is enabled, and the
 * actions bound to lifecycle event codes, which run when the component reaches that code.
 */
public abstract class BaseComponent {

    private final Map<String, Object> params = new HashMap<>();
    /**
     * Insertion-ordered set: a repeated title is kept once, in its first position.
     */
    private final Set<String> titles = new LinkedHashSet<>();
    private final List<Class<?>> protocols = new ArrayList<>();
    private final Map<Integer, List<Action>> actions = new HashMap<>();
    private String currentTitle;
    private boolean status = true;
    private boolean init;
    private int currentEvent = -1;

    public void putParams(String key, Object value) {
        params.put(key, value);
    }

    public Object getParams(String key) {
        return params.get(key);
    }

    public void setCurrentTitle(String title) {
        currentTitle = title;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean status() {
        return status;
    }

    public Set<String> getTitles() {
        return titles;
    }

    public List<Class<?>> getProtocols() {
        return protocols;
    }

    public String getGroup() {
        return getClass().getPackage().getName();
    }

    public Object getObj() {
        return this;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isInit() {
        return init;
    }

    public int getCurrentEvent() {
        return currentEvent;
    }

    public void setCurrentEvent(int code) {
        currentEvent = code;
        List<Action> bound = actions.get(code);
        if (bound != null) {
            // Iterates over a copy, so an action that binds another action under the same code
            // does not disturb this loop; the new action first runs on the next call with that
            // code.
            for (Action action : new ArrayList<>(bound)) {
                action.call();
            }
        }
    }

    public void bindLifecycleEvent(int code, Action action) {
        List<Action> bound = actions.get(code);
        if (bound == null) {
            bound = new ArrayList<>();
            actions.put(code, bound);
        }
        bound.add(action);
    }
}
