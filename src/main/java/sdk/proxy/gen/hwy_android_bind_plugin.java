/*
 * Registers BJMGFMediator under the title hwy_android and maps seven event names, covering bind
 * data, anti-addiction, real-name registration and a uuid, to target names; hwy_bind_plugin
 * repeats this map under hwy.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
* auto generation class
**/
public class hwy_android_bind_plugin {
    public static void registerPlugin() {
        PluginFactory.putPluginWithTitle("hwy_android","sdk.proxy.mediator.BJMGFMediator");
    }

    public static void registerEvents() {
        Map<String,String> events = new HashMap();
        events.put("BindAction","getBindAction");
        events.put("BindMsg","getBindMsg");
        events.put("call_tourist_change","cocos2dShowAntiAddiction");
        events.put("call_certifc_change","cocos2dShowRealNameRegister");
        events.put("doShowAntiAddictionQuery","u3dShowAntiAddiction");
        events.put("doShowRealNameRegister","u3dShowRealNameRegister");
        events.put("Uuid","getUuid");
        // The title here must match the one in registerPlugin.
        PluginFactory.putPluginWithEvents("hwy_android",events);
    }

    public static void registerRelated() {
    }
}
