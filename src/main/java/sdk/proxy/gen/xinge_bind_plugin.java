/*
 * Registers BJMXGPushMediator under the title xinge with the same four event entries as
 * android_xgpush_bind_plugin, so both titles point at one mediator class.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
* auto generation class
**/
public class xinge_bind_plugin {
    public static void registerPlugin() {
        PluginFactory.putPluginWithTitle("xinge","sdk.proxy.mediator.BJMXGPushMediator");
    }

    public static void registerEvents() {
        Map<String,String> events = new HashMap();
        events.put("doBindPushTag","bindPushTag");
        events.put("doUnBindPushTag","unBindPushTag");
        events.put("doUnBindAllPushTag","unBindAllPushTag");
        events.put("event_set_extend","setExtend");
        // Uses the same title as registerPlugin; registerRelated is empty.
        PluginFactory.putPluginWithEvents("xinge",events);
    }

    public static void registerRelated() {
    }
}
