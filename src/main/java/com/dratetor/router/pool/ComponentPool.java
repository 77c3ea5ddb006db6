/*
 * Holds the registered components in one process-wide list and searches it in registration order.
 * Lookups by protocol, by canonical class name and by title return the first match or throw
 * NotFoundComponentException. The channel lookup returns null instead of throwing.
 */
package com.dratetor.router.pool;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.utils.NotFoundComponentException;

import java.util.ArrayList;
import java.util.List;

/**
 * Every registered component, found by protocol, class name or title.
 */
public class ComponentPool {

    private static final ComponentPool INSTANCE = new ComponentPool();

    /**
     * Registration order is lookup order: when two components share a protocol or a title, the one
     * registered first wins. Duplicates are not checked.
     */
    private final List<BaseComponent> components = new ArrayList<>();

    public static ComponentPool getInstance() {
        return INSTANCE;
    }

    public void register(BaseComponent component) {
        components.add(component);
    }

    /**
     * Returns the live list rather than a copy; ServiceLoader.init clears it through this before
     * registering again.
     */
    public List<BaseComponent> getAllComponents() {
        return components;
    }

    /**
     * Matches the exact Class object against each component's protocol list as ServiceLoader fills
     * it. Asking for SplashProtocol therefore finds a component that implements it directly,
     * through a superinterface or through a superclass.
     */
    public <T> T getComponent(Class<T> protocol) throws NotFoundComponentException {
        for (BaseComponent component : components) {
            if (component.getProtocols().contains(protocol)) {
                return protocol.cast(component);
            }
        }
        throw new NotFoundComponentException(protocol.getName());
    }

    /**
     * Expects the canonical name, such as "sdk.proxy.component.SplashComponent", not the simple
     * name that ServiceLoader adds as a title.
     */
    public BaseComponent getComponent(String className) throws NotFoundComponentException {
        for (BaseComponent component : components) {
            if (component.getClass().getCanonicalName().equals(className)) {
                return component;
            }
        }
        throw new NotFoundComponentException(className);
    }

    public BaseComponent getComponentByTitle(String title) throws NotFoundComponentException {
        for (BaseComponent component : components) {
            if (component.getTitles().contains(title)) {
                return component;
            }
        }
        throw new NotFoundComponentException(title);
    }

    /**
     * Unlike the other lookups, this finds by type with instanceof and returns null when no such
     * component is registered.
     */
    public ChannelServiceComponent getChannelComponent() {
        for (BaseComponent component : components) {
            if (component instanceof ChannelServiceComponent) {
                return (ChannelServiceComponent) component;
            }
        }
        return null;
    }
}
