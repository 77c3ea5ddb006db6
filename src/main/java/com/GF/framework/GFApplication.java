/*
 * Forwards each application callback to the components as a router event, always after the
 * platform's own handler has run. The router is installed in attachBaseContext, the earliest
 * callback, so it is in place before the first event is dispatched. The lifecycle field builds
 * each event object and Proxyer's singleton delivers it.
 */
package com.GF.framework;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dratetor.router.consumer.ApplicationLifecycleConsumer;
import com.dratetor.router.consumer.InstallGlobalConsumer;
import com.dratetor.router.launcher.Proxyer;

/**
 * The app: installs the router once, when the base context is attached, then hands each
 * application callback to the components.
 */
public class GFApplication extends Application {

    /**
     * One consumer builds the event objects for every callback of this application.
     */
    private final ApplicationLifecycleConsumer lifecycle = new ApplicationLifecycleConsumer();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, so the application already has its base context, and before the
        // dispatch below, which needs the router installed.
        new InstallGlobalConsumer(this, base).accept(this);
        Proxyer.getInstance().dispatch(lifecycle.newAttachBaseContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Proxyer.getInstance().dispatch(lifecycle.newOnCreate());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Proxyer.getInstance().dispatch(lifecycle.newOnConfigurationChanged(newConfig));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Proxyer.getInstance().dispatch(lifecycle.newOnLowMemory());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Proxyer.getInstance().dispatch(lifecycle.newOnTerminate());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Proxyer.getInstance().dispatch(lifecycle.newOnTrimMemory(level));
    }
}
