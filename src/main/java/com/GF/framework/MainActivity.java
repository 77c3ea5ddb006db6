/*
 * Hosts the Unity player and forwards each lifecycle, result and configuration callback to an SDK
 * class found by name at run time, so the app still runs when that class is absent. The private
 * invoke helper resolves a public static method on that class and calls it, turning lookup or call
 * failures into a null result. onCreate lets only the first instance start: it sets up crash
 * reporting, starts the player, then passes the activity to the SDK and sends it a splash event.
 * onResume and onPause also move the showing web view dialogs between background and foreground,
 * with one delayed call shared through the handler.
 */
package com.GF.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.onevcat.uniwebview.UniWebViewDialog;
import com.onevcat.uniwebview.UniWebViewManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Fully qualified name that invoke resolves with Class.forName on every call.
     */
    public final String SDK_CLASS = "com.GF.framework.SDKProxyManager";

    /**
     * Created on the main thread with the activity, so its delayed runnables run on the UI thread,
     * where the dialogs are touched.
     */
    private final Handler handler = new Handler();

    /**
     * Calls a static method, hence the null target, matched by exact parameter types, so a
     * declared Integer never matches an int parameter. It returns null when the class is absent,
     * the method is missing or the call throws. A null result from the method itself looks the
     * same.
     */
    private Object invoke(String methodName, Class[] classes, Object... params) {
        Object ret = null;
        try {
            Class sdkClass = Class.forName(SDK_CLASS);
            try {
                Method method = sdkClass.getMethod(methodName, classes);
                if (method != null) {
                    if (classes.length == 0) {
                        ret = method.invoke(null);
                    } else {
                        ret = method.invoke(null, params);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } catch (ClassNotFoundException e) {
            // No SDK class is bundled, so every forwarded call silently does nothing.
            return null;
        }
        return ret;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("MainActivity", "onActivityResult");
        // The ints are boxed into the Integer types that the lookup asks for.
        invoke("onActivityResult", new Class[]{Integer.class, Integer.class, Intent.class}, new Object[]{requestCode, resultCode, data});
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        invoke("onBackPressed", new Class[]{});
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        invoke("onConfigurationChanged", new Class[]{Configuration.class}, newConfig);
        for (UniWebViewDialog dialog : UniWebViewManager.Instance().allDialogs()) {
            dialog.updateContentSize();
            dialog.HideSystemUI();
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        // The player already belongs to an earlier instance, so this one is finished without
        // starting its own.
        if (UnityPlayer.currentActivity != null) {
            super.onCreate(bundle);
            finish();
            Log.e("MainActivity", "onCreate twice, finishing new:" + this + ", old:" + UnityPlayer.currentActivity);
        } else {
            // A null here, whether there is no SDK, no method or an error, makes crash reporting
            // fall back to the manifest's id.
            Object value = invoke("GetSDKValue", new Class[]{String.class}, "BuglyId");
            if (null != value) {
                String buglyId = value.toString();
                // Only a String equal to "0" turns crash reporting off; any other value is used as
                // the id.
                if ("0".equals(value)) {
                    Log.i("MainActivity", "BuglyId From SDK: " + "0" + ", Bugly Disabled!");
                } else {
                    Log.i("MainActivity", "Use BuglyId From SDK: " + buglyId);
                    CrashReport.initCrashReport(getApplicationContext(), buglyId, false);
                }
            } else {
                Log.i("MainActivity", "Use BuglyId From AndroidManifest.xml");
                CrashReport.initCrashReport(getApplicationContext());
            }
            // Crash reporting is set up before this call, so it is already running while the
            // player starts.
            super.onCreate(bundle);
            setDisplayCutoutModeShortEdges();
            initUnityPlayer();
            // The SDK receives the activity before its onCreate runs, since onCreate may rely on
            // it.
            invoke("setActivity", new Class[]{Activity.class}, new Object[]{this});
            invoke("onCreate", new Class[]{Activity.class}, new Object[]{this});
            invoke("SendToSDKProxy", new Class[]{String.class}, "{\"eventName\":\"doSplash\"}");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A second instance, finished in onCreate, never made the player: the SDK stays with the live one.
        if (mUnityPlayer != null) {
            invoke("onDestroy", new Class[]{});
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        invoke("onNewIntent", new Class[]{Intent.class}, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        invoke("onPause", new Class[]{});
        // The foreground call that onResume posted is dropped; the next resume posts it again.
        handler.removeCallbacksAndMessages(null);
        showAllWebViewDialogs(false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        invoke("onRequestPermissionsResult", new Class[]{Integer.class, String[].class, int[].class}, new Object[]{requestCode, permissions, grantResults});

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        invoke("onRestart", new Class[]{});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK's activity is set again on each resume, not only once in onCreate.
        invoke("setActivity", new Class[]{Activity.class}, new Object[]{this});
        invoke("onResume", new Class[]{});
        showAllWebViewDialogs(false);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // update web view
                showAllWebViewDialogs(true);
            }
        };
        // The dialogs go to the background first and come back to the foreground 200 ms later.
        // onPause cancels this call if it has not run yet.
        handler.postDelayed(runnable, 200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        invoke("onStart", new Class[]{});

    }

    @Override
    protected void onStop() {
        super.onStop();
        invoke("onStop", new Class[]{});
    }


    void setDisplayCutoutModeShortEdges() {
        // The cutout field exists only from API 28. It is set by reflection, and any failure
        // leaves the default mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                Class<?> clazz = layoutParams.getClass();
                Field field = clazz.getDeclaredField("layoutInDisplayCutoutMode");
                field.setInt(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                getWindow().setAttributes(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void showAllWebViewDialogs(boolean show) {
        // Only dialogs now showing are switched, while a configuration change resizes every
        // dialog. Each one hides the system UI in both directions.
        for (UniWebViewDialog dialog : UniWebViewManager.Instance().getShowingWebViewDialogs()) {
            if (show)
                dialog.goForeGround();
            else
                dialog.goBackGround();
            dialog.HideSystemUI();
        }
    }
}
