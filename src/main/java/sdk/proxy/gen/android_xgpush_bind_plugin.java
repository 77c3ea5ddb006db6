/*
 * Registers BJMXGPushMediator under the title android_xgpush and maps four event names for push
 * tags and extend to target names; xinge_bind_plugin holds the same map under its own title.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
* auto generation class
**/
public class android_xgpush_bind_plugin {
    public static void registerPlugin() {
        PluginFactory.putPluginWithTitle("android_xgpush","sdk.proxy.mediator.BJMXGPushMediator");
    }

    public static void registerEvents() {
        Map<String,String> events = new HashMap();
        events.put("doBindPushTag","bindPushTag");
        events.put("doUnBindPushTag","unBindPushTag");
        events.put("doUnBindAllPushTag","unBindAllPushTag");
        events.put("event_set_extend","setExtend");
        // The title must match the one in registerPlugin; registerRelated adds nothing.
        PluginFactory.putPluginWithEvents("android_xgpush",events);
    }

    public static void registerRelated() {
    }
}
