/*
 * Static entry points that turn each call into router work. Activity callbacks become events,
 * built by one shared consumer and dispatched through Proxyer. A JSON message runs as a U3DCall. A
 * key query goes to Proxyer's event handler. setActivity stores the activity in ProxyPool as the
 * context that components later read through getContext and getActivity.
 */
package com.GF.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dratetor.router.consumer.ActivityLifecycleConsumer;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ProxyPool;

/**
 * The game's door to the SDK: the activity's lifecycle, the game's messages and its value queries.
 * Reached by reflection, so the parameter classes are exactly those the callers look up.
 */
public class SDKProxyManager {

    /**
     * Shared by every static entry point below to build its event.
     */
    private static final ActivityLifecycleConsumer ACTIVITY = new ActivityLifecycleConsumer();

    /** The SDK's answer for the key, or null when it has none. */
    public static Object GetSDKValue(String key) {
        String value = Proxyer.getInstance().eventHandler(key);
        // An empty answer is treated like a missing one: "" gives null, while "1" comes back as
        // "1".
        return value == null || value.isEmpty() ? null : value;
    }

    public static void setActivity(Activity activity) {
        // ServiceComponent.getActivity casts this pooled context to Activity, so components expect
        // an activity to have been set here.
        ProxyPool.getInstance().setContext(activity);
    }

    public static void SendToSDKProxy(String json) {
        // run() is invoked directly, so the message is handled on the calling thread, not on a new
        // one.
        new U3DCall(json).run();
    }

    public static void onCreate(Activity activity) {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnCreate(activity));
    }

    /**
     * The parameters stay boxed Integer: changing them to int changes the method's parameter
     * classes, and a lookup by Integer.class would no longer match.
     */
    public static void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnActivityResult(requestCode, resultCode, data));
    }

    public static void onRequestPermissionsResult(Integer requestCode, String[] permissions, int[] grantResults) {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnConfigurationChanged(newConfig));
    }

    public static void onNewIntent(Intent intent) {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnNewIntent(intent));
    }

    public static void onBackPressed() {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnBackPressed());
    }

    public static void onDestroy() {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnDestroy());
    }

    public static void onPause() {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnPause());
    }

    public static void onRestart() {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnRestart());
    }

    public static void onResume() {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnResume());
    }

    public static void onStart() {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnStart());
    }

    public static void onStop() {
        Proxyer.getInstance().dispatch(ACTIVITY.newOnStop());
    }
}
