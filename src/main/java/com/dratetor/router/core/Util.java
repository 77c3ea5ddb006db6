package com.dratetor.router.core;

import android.widget.Toast;

import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.NotFoundComponentException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import gf.roundtable.util.PluginFactory;

/**
 * Install switches and the channel lookup shared by the consumers.
 */
public class Util {

    public static boolean isResolveSdkXml = true;
    public static boolean isInitProjectInfo = true;

    /**
     * Install step once the settings are read: the running set's plug-ins that no router component
     * carries are the roundtable's. The old proxy's set ("Plugins") is the roundtable's whole: its
     * plug-ins replace the router's channel and the router components that carry one of its titles.
     */
    public static void init() {
        ProjectInfo info = ProxyPool.getInstance().getProjectInfo();
        boolean roundtable = info.getEnterType() == info.getProxyType().oldProxy();
        List<String> titles = Arrays.asList(info.getCurrentPlugins());
        Iterator<BaseComponent> components = ComponentPool.getInstance().getAllComponents().iterator();
        while (components.hasNext()) {
            BaseComponent component = components.next();
            if (roundtable && (component instanceof ChannelServiceComponent || !Collections.disjoint(component.getTitles(), titles))) {
                Debugger.i("replaced by the roundtable set : %s", component.getClass().getName());
                components.remove();
            }
        }
        List<String> plugins = new ArrayList<>();
        for (String title : titles) {
            try {
                ComponentPool.getInstance().getComponentByTitle(title);
            } catch (NotFoundComponentException e) {
                plugins.add(title);
            }
        }
        PluginFactory.install(plugins);
    }

    public static ChannelServiceComponent getChannelComponent() {
        return ComponentPool.getInstance().getChannelComponent();
    }

    /** Tells the player that a component failed. */
    public static void toastError() {
        ThreadExecutors.run(new ExecRunnable() {
            @Override
            public void execute() {
                if (ProxyPool.getInstance().getContext() != null) {
                    Toast.makeText(ProxyPool.getInstance().getContext(), "SDK error", Toast.LENGTH_SHORT).show();
                }
            }
        }, ThreadToken.UI);
    }
}
