/*
 * Forwards channel reports beyond login: an account registration goes to every enabled service
 * component through the router's dispatch, and the device id is read from the channel component
 * when one is registered.
 */
package com.dratetor.router.helper;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ChannelInfo;

/**
 * What the channel reports beyond login: a registered account, and its device id.
 */
public class ChannelHelper {

    private static final ChannelHelper INSTANCE = new ChannelHelper();

    public static ChannelHelper getInstance() {
        return INSTANCE;
    }

    /** Tells every component that the player registered an account. */
    public void sdkAccountRegister(final ChannelInfo info) {
        Proxyer.getInstance().dispatch(new Consumer<ServiceComponent>() {
            @Override
            public void accept(ServiceComponent component) {
                // The catch is inside the consumer, so one throwing component only prints its
                // trace and shows the error toast instead of ending the dispatch to the others.
                try {
                    component.sdkAccountRegister(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.toastError();
                }
            }
        });
    }

    public String getImei() {
        // Null when no channel component is registered; the pool is asked twice, once to check and
        // once to read.
        return Util.getChannelComponent() == null ? null : Util.getChannelComponent().getImei();
    }
}
