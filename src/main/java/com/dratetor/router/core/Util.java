package com.dratetor.router.core;

import android.widget.Toast;

import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;

/**
 * Install switches and the channel lookup shared by the consumers.
 */
public class Util {

    public static boolean isResolveSdkXml = true;
    public static boolean isInitProjectInfo = true;

    /** Install step after the language is set: logs which component is the channel. */
    public static void init() {
        ChannelServiceComponent channel = getChannelComponent();
        Debugger.i("channel component : %s", channel == null ? "none" : channel.getClass().getName());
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
