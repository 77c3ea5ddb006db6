package com.dratetor.proxy.utils;

import android.app.Activity;

import com.dratetor.router.helper.ToolHelper;

/**
 * Sends events to the game through the registered GameProxyToolProtocol.
 */
public class GameProxyUtil {

    /** To the Lua engine, outside the Unity enter type; the tool finds the current activity itself. */
    public static void onProxyToGame(Activity activity, String event, Object params) {
        ToolHelper.gameProxyTool().onProxyToGame(event, params);
    }
}
