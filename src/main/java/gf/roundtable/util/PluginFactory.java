/*
 * Builds roundtable plug-ins and registers them with the router from generated binding classes.
 * For each title, install loads the binding class and calls its static registerPlugin,
 * registerEvents and registerRelated methods. putPluginWithTitle makes one component per plug-in
 * class, caches it in a static map and adds the title to it. putPluginWithEvents maps event names
 * to methods on the class of the component registered under a title, so a title's plug-in must be
 * put before its events.
 */
package gf.roundtable.util;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.protocol.base.RTChannelPlugin;
import sdk.protocol.base.RTPlugin;

/**
 * Registers the roundtable plug-ins in the router. Each plug-in title's generated class,
 * sdk.proxy.gen.&lt;title&gt;_bind_plugin, names its plug-in class and its game events; titles of one
 * class share one plug-in.
 */
public class PluginFactory {

    /**
     * Maps a plug-in class name to its component, so titles that name the same class share one
     * plug-in instance.
     */
    private static final Map<String, BaseComponent> components = new HashMap<>();

    public static void install(List<String> titles) {
        // Only this cache is cleared, so a later install builds new instances even for classes it
        // has already seen.
        components.clear();
        for (String title : titles) {
            try {
                Class<?> bind = Class.forName("sdk.proxy.gen." + title + "_bind_plugin");
                bind.getMethod("registerPlugin").invoke(null);
                bind.getMethod("registerEvents").invoke(null);
                bind.getMethod("registerRelated").invoke(null);
            } catch (Exception e) {
                // A missing binding class or method skips only this title, and any register call
                // that already ran keeps its effect.
                Debugger.i("no plug-in %s : %s", title, e);
            }
        }
    }

    public static void putPluginWithTitle(String title, String className) {
        BaseComponent component = components.get(className);
        if (component == null) {
            try {
                // The plug-in class needs a public no-argument constructor; if creation fails, the
                // method returns without recording the title.
                RTPlugin plugin = (RTPlugin) Class.forName(className).getConstructor().newInstance();
                component = plugin instanceof RTChannelPlugin
                        ? new ChannelPluginComponent((RTChannelPlugin) plugin) : new PluginComponent(plugin);
                // The back-reference is set before registration, so isAdCollectionOpen can read
                // this component's status.
                plugin.setComponent(component);
                component.putParams("component.params", new Params());
                ComponentPool.getInstance().register(component);
                // Cached only after registration has succeeded, so a failed class is tried again
                // for its next title.
                components.put(className, component);
                if (plugin instanceof RTChannelPlugin) {
                    // The channel plug-in's extend hook (e.g. the game's bind API), once for its titles.
                    EventMethodPool.getInstance().register("event_set_extend", title, plugin.getClass(), "setExtend", 0);
                }
            } catch (Exception e) {
                Debugger.i("plug-in %s not made : %s", className, e);
                return;
            }
        }
        // Example: titles a and b with the same class give one component titled a and b, and
        // setExtend is registered only under a, the first title.
        component.getTitles().add(title);
    }

    public static void putPluginWithEvents(String title, Map<String, String> events) {
        try {
            // Throws NotFoundComponentException when no component carries the title, for example
            // when its plug-in could not be made, and then none of its events are registered.
            Class<?> pluginClass = ComponentPool.getInstance().getComponentByTitle(title).getObj().getClass();
            for (Map.Entry<String, String> event : events.entrySet()) {
                // Each key is an event name, and its value is the name of the plug-in method that
                // handles it.
                EventMethodPool.getInstance().register(event.getKey(), title, pluginClass, event.getValue(), 0);
            }
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMsg());
        }
    }
}
