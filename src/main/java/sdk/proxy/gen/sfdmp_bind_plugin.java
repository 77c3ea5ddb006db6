/*
 * Registers BJMDmpMediator under the title sfdmp.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
* auto generation class
**/
public class sfdmp_bind_plugin {
    public static void registerPlugin() {
        PluginFactory.putPluginWithTitle("sfdmp","sdk.proxy.mediator.BJMDmpMediator");
    }

    public static void registerEvents() {
        Map<String,String> events = new HashMap();
        // An empty map is still registered, under the same title as registerPlugin, giving this
        // plugin no event entries.
        PluginFactory.putPluginWithEvents("sfdmp",events);
    }

    public static void registerRelated() {
    }
}
