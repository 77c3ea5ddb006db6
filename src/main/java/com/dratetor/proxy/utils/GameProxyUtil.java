package com.dratetor.proxy.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.helper.ToolHelper;

/**
 * Sends events to the game through the registered GameProxyToolProtocol.
 */
public class GameProxyUtil {

    public static JSONObject createEvent(String event, Object data) {
        return ToolHelper.gameProxyTool().createEvent(event, data);
    }

    public static JSONObject createEventWithSuccess(String event, String msg) {
        return ToolHelper.gameProxyTool().createEventWithSuccess(event, msg);
    }

    /** To Unity, in its enter type. */
    public static void callUnity(String json) {
        ToolHelper.gameProxyTool().callUnity(json);
    }

    /** To the Lua engine, outside the Unity enter type; the tool finds the current activity itself. */
    public static void onProxyToGame(Activity activity, String event, Object params) {
        ToolHelper.gameProxyTool().onProxyToGame(event, params);
    }
}
