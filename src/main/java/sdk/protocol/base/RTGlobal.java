/*
 * Gives roundtable plug-ins a single entry to the router's ProxyPool context, application and
 * project settings. It also holds a process-wide params store that PluginHooks.init fills and
 * GameInfo reads.
 */
package sdk.protocol.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dratetor.router.pool.ProxyPool;

import sdk.protocol.model.Params;
import sdk.protocol.model.ProjectInfo;

/**
 * The roundtable view of the router's ProxyPool, with the plug-ins' global params.
 */
public class RTGlobal {

    private static final RTGlobal INSTANCE = new RTGlobal();

    /**
     * Shared by every plug-in. setParams adds values to it, and getParams returns this object
     * itself, not a copy.
     */
    private final Params params = new Params();

    public static RTGlobal getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ProxyPool.getInstance().getContext();
    }

    public Activity getActivity() {
        // Casts the pool's context, so it throws ClassCastException when that context is not an
        // Activity.
        return (Activity) ProxyPool.getInstance().getContext();
    }

    public Application getApplication() {
        return ProxyPool.getInstance().getApplication();
    }

    public ProjectInfo getProjectInfo() {
        // Wraps the router's current project info in a new object on each call.
        return new ProjectInfo(ProxyPool.getInstance().getProjectInfo());
    }

    /** Adds the values to the global params. */
    public void setParams(Params values) {
        params.setParams(values.getParams());
    }

    public Params getParams() {
        return params;
    }

    public boolean isYcProxy() {
        com.dratetor.router.model.ProjectInfo info = ProxyPool.getInstance().getProjectInfo();
        // True when the project's enter type equals the ycProxy value of its proxy type.
        return info.getEnterType() == info.getProxyType().ycProxy();
    }
}
