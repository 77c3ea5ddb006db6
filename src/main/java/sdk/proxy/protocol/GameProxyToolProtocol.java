/*
 * Declares the routes from the SDK to the engine and the builders of the event objects they carry.
 * Unity can receive raw JSON, an event with code, data and message, or a direct message by object
 * and method. The engine can also be called by function or reflectively by class and method with
 * explicit parameter types, and Lua by function name. The builders add success, failure or cancel
 * results.
 */
package sdk.proxy.protocol;

import com.alibaba.fastjson.JSONObject;

/**
 * Sends the SDK's events to the game, Unity or Lua, in the event JSON shape.
 */
public interface GameProxyToolProtocol {
    void callUnity(String json);

    void callAPCGUnity(String json);

    void callUnity(String event, String code, Object data, String msg);

    void callUnity(String gameObject, String functionName, String functionParam);

    JSONObject createEvent(String event, Object data);

    JSONObject createEventWithSuccess(String event, Object data, String msg);

    JSONObject createEventWithSuccess(String event, String msg);

    JSONObject createEventWithFail(String event, Object data, String msg);

    JSONObject createEventWithFail(String event, String msg);

    JSONObject createEventWithCancel(String event, Object data, String msg);

    JSONObject createEventWithCancel(String event, String msg);

    void onProxyToGame(String event, Object params);

    void onProxyToGameSafe(String event, Object params);

    void onProxyToGameOther(String event, Object params);

    void onProxyToEngine(String function);

    void onProxyToEngine(String className, String methodName, Class[] paramTypes, Object... params);

    void callLuaFunction(String func, String info);
}
