package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/** Test fake of the cocos2d-x Lua bridge: keeps each call to a Lua global function. */
public class Cocos2dxLuaJavaBridge {

    public static final List<String> calls = new ArrayList<>();

    public static int callLuaGlobalFunctionWithString(String function, String value) {
        calls.add(function + " " + value);
        return 0;
    }
}
