/*
 * Wraps each activity lifecycle callback as a Consumer<ServiceComponent>, so one call can be
 * applied to any number of components. Each accept stores a distinct event code on the component,
 * from 100 for create to 111 for resume, before invoking the matching callback, so the code is
 * already set while the callback runs. A thrown Exception is printed and shown through
 * Util.toastError instead of reaching the caller. Callback arguments are captured when the
 * consumer is built, and because the consumers are non-static inner classes, instances come from
 * the newXxx factories on an ActivityLifecycleConsumer object.
 */
package com.dratetor.router.consumer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

public class ActivityLifecycleConsumer {

    /**
     * Code 111; like the other no-argument consumers it holds no state, so one instance can be
     * reused across components.
     */
    public class OnResume implements Consumer<ServiceComponent> {
        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(111);
                component.onResume();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class OnRestart implements Consumer<ServiceComponent> {
        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(110);
                component.onRestart();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class OnStop implements Consumer<ServiceComponent> {
        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(109);
                component.onStop();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class OnStart implements Consumer<ServiceComponent> {
        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(108);
                component.onStart();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * OnPause (107), OnStart (108), OnStop (109) and OnRestart (110) all follow the same pattern:
     * set the code, then call the callback.
     */
    public class OnPause implements Consumer<ServiceComponent> {
        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(107);
                component.onPause();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class OnBackPressed implements Consumer<ServiceComponent> {
        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(106);
                component.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Code 105; the catch is per call, so a failing onDestroy does not propagate to whoever
     * applies this consumer.
     */
    public class OnDestroy implements Consumer<ServiceComponent> {
        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(105);
                component.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * The arrays are kept by reference, so every component receives the same array objects, and a
     * change one component makes is visible to the next.
     */
    public class OnRequestPermissionsResult implements Consumer<ServiceComponent> {
        private int requestCode;
        private String[] permissions;
        private int[] grantResults;

        public OnRequestPermissionsResult(int requestCode,
                                          String[] permissions,
                                          int[] grantResults) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(104);
                component.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Calls onConfigurationChanged with code 103, unlike
     * ApplicationLifecycleConsumer.OnConfigurationChanged, which calls
     * onApplicationConfigurationChanged.
     */
    public class OnConfigurationChanged implements Consumer<ServiceComponent> {
        private Configuration newConfig;

        public OnConfigurationChanged(Configuration newConfig) {
            this.newConfig = newConfig;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(103);
                component.onConfigurationChanged(newConfig);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Keeps the intent reference, so the same Intent reaches each component this consumer is
     * applied to.
     */
    public class OnNewIntent implements Consumer<ServiceComponent> {
        private Intent intent;

        public OnNewIntent(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(102);
                component.onNewIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * The request code, result code and data are captured as given and passed through unchanged
     * with code 101.
     */
    public class OnActivityResult implements Consumer<ServiceComponent> {
        private int requestCode;
        private int resultCode;
        private Intent data;

        public OnActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(101);
                component.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * The activity may be null; the component's own parameters come from its "component.params"
     * entry, not from this consumer.
     */
    public class OnCreate implements Consumer<ServiceComponent> {
        private Activity activity;

        public OnCreate(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                // A non-null activity replaces the shared ProxyPool context; with null, the
                // context stored earlier is used instead.
                if(activity != null) {
                    ProxyPool.getInstance().setContext(activity);
                }
                component.setCurrentEvent(100);
                // The context is read back from ProxyPool and cast to Activity; if the stored
                // context is not an Activity, the cast throws and the catch toasts instead of
                // calling onCreate.
                component.onCreate((Activity) ProxyPool.getInstance().getContext(), (Params) component.getParams("component.params"));
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Inner-class instances need an enclosing ActivityLifecycleConsumer, which these factories
     * supply; each call returns a new instance.
     */
    public OnCreate newOnCreate(Activity activity) {
        return new OnCreate(activity);
    }

    public OnActivityResult newOnActivityResult(int requestCode, int resultCode, Intent data) {
        return new OnActivityResult(requestCode, resultCode, data);
    }

    public OnNewIntent newOnNewIntent(Intent intent) {
        return new OnNewIntent(intent);
    }

    public OnConfigurationChanged newOnConfigurationChanged(Configuration newConfig) {
        return new OnConfigurationChanged(newConfig);
    }

    public OnRequestPermissionsResult newOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return new OnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public OnDestroy newOnDestroy() {
        return new OnDestroy();
    }

    public OnBackPressed newOnBackPressed() {
        return new OnBackPressed();
    }

    public OnPause newOnPause() {
        return new OnPause();
    }

    public OnStart newOnStart() {
        return new OnStart();
    }

    public OnStop newOnStop() {
        return new OnStop();
    }

    public OnRestart newOnRestart() {
        return new OnRestart();
    }

    public OnResume newOnResume() {
        return new OnResume();
    }

}
