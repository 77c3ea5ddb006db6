/*
 * Checks that the plug-ins listed in sdk.xml are already in ComponentPool before any activity
 * exists. sfdmp holds BJMDmpMediator, the channel is HWYComponent, android_xgpush is
 * XGPushComponent, and the stats configuration carries sfdmp's params. After MainActivity is set
 * up, a doInit sent through SDKProxyManager must leave sfdmp initialised.
 */
package gf.roundtable.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.pool.ComponentPool;
import com.nordaza.statservice.StatConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.protocol.ICollectProtocol;
import sdk.proxy.component.CollectionComponent;
import sdk.proxy.component.HWYComponent;
import sdk.proxy.component.XGPushComponent;
import sdk.proxy.mediator.BJMDmpMediator;

@RunWith(RobolectricTestRunner.class)
public class PluginFactoryTest {

    /**
     * The test assigns this, and tearDown destroys it after each run.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static BaseComponent sfdmp() throws Exception {
        return ComponentPool.getInstance().getComponentByTitle("sfdmp");
    }

    @Test
    public void aPluginTheRouterDoesNotCarryRunsThroughItsBindClassWithItsParams() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(sfdmp().getObj() instanceof BJMDmpMediator);
        assertTrue(Util.getChannelComponent() instanceof HWYComponent);
        assertTrue(ComponentPool.getInstance().getComponentByTitle("android_xgpush") instanceof XGPushComponent);
        // The app key and customer id come from the sfdmp params, which the mediator hands to
        // StatConfig.
        assertEquals("security-dmp-key", StatConfig.getAppKey(app));
        assertEquals("10001", StatConfig.getCustomerId());
        // The collect protocol resolves to CollectionComponent through FTMediator's navigation.
        assertTrue(FTMediator.getInstance().navigation(ICollectProtocol.class) instanceof CollectionComponent);

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The event is the JSON form the game sends: an eventName and its eventData.
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertTrue(sfdmp().isInit());
    }
}
