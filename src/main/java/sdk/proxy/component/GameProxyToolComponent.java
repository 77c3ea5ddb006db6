/*
 * Bridges SDK events to a game engine through reflection and builds the JSON envelopes those
 * events travel in. When the project's enter type equals `ycProxy()`, only the `callUnity` paths
 * run, and they deliver strings with Unity's `UnitySendMessage`. For any other enter type, only
 * the Cocos2d-x paths run: they post a Runnable to the activity's GL thread, which calls a global
 * Lua function. Every `createEventWith*` method wraps a `{code, obj, msg}` object inside a
 * `{eventName, eventData}` envelope, the same shape `callAPCGUnity` and `onProxyToGame` unpack
 * later. The string and reflection helpers are fetched from `ComponentPool` on each call rather
 * than cached.
 */
package sdk.proxy.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.NotFoundComponentException;

import sdk.proxy.protocol.GameProxyToolProtocol;
import sdk.proxy.protocol.ReflectToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

public class GameProxyToolComponent extends ServiceComponent implements GameProxyToolProtocol {

    @Override
    public void callUnity(String json) {
        // Unity delivery is gated to the `ycProxy` enter type, the opposite of the Cocos/Lua
        // methods below, so only one engine path is active for a given project.
        if (projectInfo().getEnterType() != projectInfo().getProxyType().ycProxy()) {
            return;
        }

        // Sends the whole JSON string to the `OnMsgFromSDKProxy` method of the Unity object named
        // `SDKProxyManager`.
        reflectTool().invoke("com.unity3d.player.UnityPlayer", "UnitySendMessage",
                new Object[]{"SDKProxyManager", "OnMsgFromSDKProxy", json});

        // The same string is then parsed by `callAPCGUnity`, so a json that is not an object fails
        // there after the Unity message has already gone out.
        callAPCGUnity(json);
    }

    @Override
    public void callAPCGUnity(String json) {
        // Expects json to be a JSON object with eventName and eventData, as built by createEvent.
        // This method does not check the enter type itself.
        JSONObject jsonObject = JSON.parseObject(json);

        reflectTool().invoke("com.GF.apcgcncn.MainActivity", "proxyToGame",
                new Object[]{jsonObject.getString("eventName"), jsonObject.getString("eventData")});
    }

    @Override
    public void callUnity(String event, String code, final Object data, String msg) {
        if (projectInfo().getEnterType() != projectInfo().getProxyType().ycProxy()) {
            return;
        }
        // For example, `("pay", "100", data, "ok")` becomes
        // `{"eventName":"pay","eventData":{"code":"100","obj":data,"msg":"ok"}}` before being
        // sent.
        JSONObject msgJson = new JSONObject();
        msgJson.put("code", code);
        msgJson.put("obj", data);
        msgJson.put("msg", msg);
        JSONObject finalJson = createEvent(event, msgJson);

        Debugger.i("call unity msg : " + finalJson.toString());
        callUnity(finalJson.toString());
    }

    @Override
    public void callUnity(String gameObject, String functionName, String functionParam) {
        if (projectInfo().getEnterType() != projectInfo().getProxyType().ycProxy()) {
            return;
        }

        // Unlike the one-argument overload, this sends caller-chosen target, method and parameter
        // strings, and does not forward anything to `callAPCGUnity`.
        reflectTool().invoke("com.unity3d.player.UnityPlayer", "UnitySendMessage",
                new Object[]{gameObject, functionName, functionParam});
    }

    @Override
    public JSONObject createEvent(String event, Object data) {
        // `data` is stored as given; the `createEventWith*` builders pass a `{code, obj, msg}`
        // object here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventName", event);
        jsonObject.put("eventData", data);
        return jsonObject;
    }

    @Override
    public JSONObject createEventWithSuccess(String event, Object data, String msg) {
        // A null `data` becomes an empty `JSONObject`, so `obj` is always an object. `msg` is
        // normalised to "" only on the non-null branch, when `stringTool` reports it empty.
        if (data == null) {
            data = new JSONObject();
        } else {
            if (stringTool().isEmpty(msg)) {
                msg = "";
            }
        }

        JSONObject msgJson = new JSONObject();
        msgJson.put("code", "100");
        msgJson.put("obj", data);
        msgJson.put("msg", msg);

        return createEvent(event, msgJson);
    }

    @Override
    public JSONObject createEventWithSuccess(String event, String msg) {
        if (stringTool().isEmpty(msg)) {
            msg = "";
        }

        Object data = new JSONObject();

        JSONObject msgJson = new JSONObject();
        msgJson.put("code", "100");
        msgJson.put("obj", data);
        msgJson.put("msg", msg);

        return createEvent(event, msgJson);
    }

    @Override
    public JSONObject createEventWithFail(String event, Object data, String msg) {
        // Same normalisation as the success builder, but with code "101".
        if (data == null) {
            data = new JSONObject();
        } else {
            if (stringTool().isEmpty(msg)) {
                msg = "";
            }
        }

        JSONObject msgJson = new JSONObject();
        msgJson.put("code", "101");
        msgJson.put("obj", data);
        msgJson.put("msg", msg);

        return createEvent(event, msgJson);
    }

    @Override
    public JSONObject createEventWithFail(String event, String msg) {
        if (stringTool().isEmpty(msg)) {
            msg = "";
        }

        Object data = new JSONObject();

        JSONObject msgJson = new JSONObject();
        msgJson.put("code", "101");
        msgJson.put("obj", data);
        msgJson.put("msg", msg);

        return createEvent(event, msgJson);
    }

    @Override
    public JSONObject createEventWithCancel(String event, Object data, String msg) {
        // Same normalisation as the success builder, but with code "102".
        if (data == null) {
            data = new JSONObject();
        } else {
            if (stringTool().isEmpty(msg)) {
                msg = "";
            }
        }

        JSONObject msgJson = new JSONObject();
        msgJson.put("code", "102");
        msgJson.put("obj", data);
        msgJson.put("msg", msg);

        return createEvent(event, msgJson);
    }

    @Override
    public JSONObject createEventWithCancel(String event, String msg) {
        if (stringTool().isEmpty(msg)) {
            msg = "";
        }

        Object data = new JSONObject();

        JSONObject msgJson = new JSONObject();
        msgJson.put("code", "102");
        msgJson.put("obj", data);
        msgJson.put("msg", msg);

        return createEvent(event, msgJson);
    }

    @Override
    public void onProxyToGame(final String event, final Object params) {
        // Posts through the activity's `runOnGLThread`; `onProxyToGameSafe` differs only in
        // calling `runOnGLThreadSafe`.
        onProxyToGame(event, params, "runOnGLThread");
    }

    @Override
    public void onProxyToGameSafe(final String event, final Object params) {
        onProxyToGame(event, params, "runOnGLThreadSafe");
    }

    @Override
    public void onProxyToGameOther(final String event, final Object params) {
        if (projectInfo().getEnterType() == projectInfo().getProxyType().ycProxy()) {
            return;
        }

        // Unlike `onProxyToGame`, the Lua payload here is keyed by the event name itself, e.g.
        // `{"login": params}`, and `params` is never unwrapped.
        reflectTool().invoke("org.cocos2dx.lib.Cocos2dxActivity", "runOnGLThread", getActivity(), new Class[]{Runnable.class}, new Object[]{new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put(event, params);

                    callLuaFunction("OnProxyToGameEvent", obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }});
    }

    @Override
    public void onProxyToEngine(String function) {
        if (projectInfo().getEnterType() == projectInfo().getProxyType().ycProxy()) {
            return;
        }

        // Calls the method named `function` on a fixed helper class with an empty parameter-type
        // array, so only no-argument methods can be reached this way.
        reflectTool().invoke("org.zaltador.foundation.BJMFoundationHelpler", function, new Class[0]);
    }

    @Override
    public void onProxyToEngine(final String className, final String methodName, Class[] paramTypes, Object... params) {
        if (projectInfo().getEnterType() == projectInfo().getProxyType().ycProxy()) {
            return;
        }

        reflectTool().invoke(className, methodName, paramTypes, params);
    }

    @Override
    public void callLuaFunction(String func, String info) {
        if (projectInfo().getEnterType() == projectInfo().getProxyType().ycProxy()) {
            return;
        }

        // Invokes the Lua global function `func` with a single string argument. Both
        // `onProxyToGame` variants route through here on the GL thread.
        reflectTool().invoke("org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "callLuaGlobalFunctionWithString", new Class[]{String.class, String.class}, new Object[]{
                func, info
        });
    }

    /**
     * Returns null when no `StringToolProtocol` is registered in the pool.
     */
    private StringToolProtocol stringTool() {
        try {
            return ComponentPool.getInstance().getComponent(StringToolProtocol.class);
        } catch (NotFoundComponentException e) {
            return null;
        }
    }

    /**
     * Returns null when no `ReflectToolProtocol` is registered in the pool.
     */
    private ReflectToolProtocol reflectTool() {
        try {
            return ComponentPool.getInstance().getComponent(ReflectToolProtocol.class);
        } catch (NotFoundComponentException e) {
            return null;
        }
    }

    private void onProxyToGame(final String event, final Object params, final String functionName) {
        if (projectInfo().getEnterType() == projectInfo().getProxyType().ycProxy()) {
            return;
        }

        // `functionName` picks which activity method schedules the Runnable. The activity comes
        // from `getActivity()`, and the Lua call happens later on that thread, not during this
        // call.
        reflectTool().invoke("org.cocos2dx.lib.Cocos2dxActivity", functionName, getActivity(), new Class[]{Runnable.class}, new Object[]{new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("event", event);

                    // `isYc()` is checked separately from the enter-type gate above. When it is
                    // true, `params` is sent untouched.
                    if (projectInfo().isYc()) {
                        obj.put("params", params);
                    } else {
                        try {
                            // 只发送 eventData.obj 给游戏
                            JSONObject eventJson = JSON.parseObject(params.toString());
                            JSONObject eventData = eventJson.getJSONObject("eventData");
                            Object payload = eventData.get("obj");
                            // A missing or null `obj` leaves the `params` key out entirely.
                            if (payload != null) {
                                obj.put("params", payload);
                            }
                        } catch (Exception e) {
                            Debugger.i("onProxyToGame use original params");
                            obj.put("params", params);
                        }
                    }

                    callLuaFunction("OnProxyToGameEvent", obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }});
    }
}
