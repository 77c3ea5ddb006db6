package com.dratetor.router.pool;

import android.util.LruCache;

import com.dratetor.router.utils.PriorityList;

import java.lang.reflect.Method;

/**
 * The game events: each name with the component methods that handle it, by priority.
 */
public class EventMethodPool {

    private static final EventMethodPool INSTANCE = new EventMethodPool();

    private final LruCache<String, PriorityList<ComponentEvent>> events = new LruCache<>(Integer.MAX_VALUE);

    public static EventMethodPool getInstance() {
        return INSTANCE;
    }

    public LruCache<String, PriorityList<ComponentEvent>> getAllEvents() {
        return events;
    }

    /** null for a message without a name, as for an unknown one. */
    public PriorityList<ComponentEvent> getEvents(String name) {
        return name == null ? null : events.get(name);
    }

    /** Registers the component's public method of the given name as a handler of the event. */
    public void register(String name, String title, Class<?> componentClass, String methodName, int priority) {
        for (Method method : componentClass.getMethods()) {
            if (method.getName().equals(methodName)) {
                PriorityList<ComponentEvent> list = events.get(name);
                if (list == null) {
                    list = new PriorityList<>();
                    events.put(name, list);
                }
                list.add(new ComponentEvent(title, method, priority), priority);
                return;
            }
        }
        throw new IllegalArgumentException(componentClass.getName() + " has no method " + methodName);
    }

    public static class ComponentEvent {
        private final String title;
        private final Method method;
        private final int priority;
        private int threadMode;

        ComponentEvent(String title, Method method, int priority) {
            this.title = title;
            this.method = method;
            this.priority = priority;
        }

        public String getTitle() {
            return title;
        }

        public Method getMethod() {
            return method;
        }

        public int getPriority() {
            return priority;
        }

        /** 0 runs on the caller's thread, 1 on the UI thread, 2 on a background thread. */
        public int getThreadMode() {
            return threadMode;
        }

        public void setThreadMode(int threadMode) {
            this.threadMode = threadMode;
        }
    }
}
