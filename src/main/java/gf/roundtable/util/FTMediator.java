package gf.roundtable.util;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;

import sdk.protocol.base.RTChannelPlugin;

/**
 * Finds the registered roundtable plug-ins.
 */
public class FTMediator {

    private static final FTMediator INSTANCE = new FTMediator();

    public static FTMediator getInstance() {
        return INSTANCE;
    }

    /** The enabled plug-in that implements the protocol, or null. */
    public <T> T navigation(Class<T> protocol) {
        for (BaseComponent component : ComponentPool.getInstance().getAllComponents()) {
            if (protocol.isInstance(component.getObj()) && ProxyPool.getInstance().getPredicate().apply(component)) {
                return protocol.cast(component.getObj());
            }
        }
        return null;
    }

    /** The channel plug-in, or null when the channel is the router's own component. */
    public RTChannelPlugin getChannel() {
        Object channel = Util.getChannelComponent() == null ? null : Util.getChannelComponent().getObj();
        return channel instanceof RTChannelPlugin ? (RTChannelPlugin) channel : null;
    }
}
