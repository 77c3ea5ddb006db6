/*
 * Registers BJMGFMediator under the title hwy together with a seven-entry event map identical to
 * the one in hwy_android_bind_plugin, so both titles reach one mediator class.
 */
package sdk.proxy.gen;

import gf.roundtable.util.PluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
* auto generation class
**/
public class hwy_bind_plugin {
    public static void registerPlugin() {
        PluginFactory.putPluginWithTitle("hwy","sdk.proxy.mediator.BJMGFMediator");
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
        // Keep this title equal to the one in registerPlugin; registerRelated adds nothing.
        PluginFactory.putPluginWithEvents("hwy",events);
    }

    public static void registerRelated() {
    }
}
