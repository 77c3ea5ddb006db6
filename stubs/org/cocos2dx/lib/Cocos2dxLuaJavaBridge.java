// Stand-in for the cocos2d-x engine's Lua bridge (org.cocos2dx.lib.Cocos2dxLuaJavaBridge): keeps each call to a
// Lua global function in calls, as the game's Lua side would receive it.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

    public static final List<String> calls = new ArrayList<>();

    public static int callLuaGlobalFunctionWithString(String function, String value) {
        calls.add(function + " " + value);
        return 0;
    }
}
