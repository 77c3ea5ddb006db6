/*
 * Application-level counterpart of ActivityLifecycleConsumer: each inner consumer records an event
 * code, from 0 for create to 5 for trim memory, on a ServiceComponent and then forwards one
 * application callback. Exceptions are printed and toasted rather than thrown. Arguments such as
 * the trim level, the configuration or the base context are captured when the consumer is built
 * through the newXxx factories.
 */
package com.dratetor.router.consumer;

import android.content.Context;
import android.content.res.Configuration;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.utils.Params;

public class ApplicationLifecycleConsumer {

    public class OnTrimMemory implements Consumer<ServiceComponent> {
        /**
         * The trim level is passed on unchanged; no range check is made here.
         */
        private int level;

        public OnTrimMemory(int level) {
            this.level = level;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(5);
                component.onTrimMemory(level);
            } catch (Exception e) {
                // Only Exception is caught; the toast signals the failure while the caller carries
                // on.
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class OnTerminate implements Consumer<ServiceComponent> {
        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(4);
                component.onTerminate();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class OnLowMemory implements Consumer<ServiceComponent> {
        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(3);
                component.onLowMemory();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Routes to onApplicationConfigurationChanged with code 2, not to the activity-level
     * onConfigurationChanged.
     */
    public class OnConfigurationChanged implements Consumer<ServiceComponent> {
        private Configuration newConfig;

        public OnConfigurationChanged(Configuration newConfig) {
            this.newConfig = newConfig;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(2);
                component.onApplicationConfigurationChanged(newConfig);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Code 1; the context given at construction is handed to attachBaseContext as is, including
     * null.
     */
    public class AttachBaseContext implements Consumer<ServiceComponent> {
        private Context context;

        public AttachBaseContext(Context context) {
            this.context = context;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(1);
                component.attachBaseContext(context);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Application create maps to initApplication, which is fed the component's own
     * "component.params" object. The cast assumes that entry holds a Params; a mismatch is caught
     * and toasted.
     */
    public class OnCreate implements Consumer<ServiceComponent> {
        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(0);
                component.initApplication((Params) component.getParams("component.params"));
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Each factory call returns a new consumer; the no-argument consumers hold no state.
     */
    public OnCreate newOnCreate() {
        return new OnCreate();
    }

    public AttachBaseContext newAttachBaseContext(Context context) {
        return new AttachBaseContext(context);
    }

    public OnConfigurationChanged newOnConfigurationChanged(Configuration newConfig) {
        return new OnConfigurationChanged(newConfig);
    }

    public OnLowMemory newOnLowMemory() {
        return new OnLowMemory();
    }

    public OnTerminate newOnTerminate() {
        return new OnTerminate();
    }

    public OnTrimMemory newOnTrimMemory(int level) {
        return new OnTrimMemory(level);
    }

}
