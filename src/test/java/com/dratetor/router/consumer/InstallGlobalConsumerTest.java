/*
 * Checks what reading sdk.xml leaves in the shared pools at start-up: the project info's title,
 * area, enter type, plugins, channel and proxy domain; a Params object under "component.params"
 * for every component; the string resources; and the channel component with its own parameters and
 * ad code.
 */
package com.dratetor.router.consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallGlobalConsumerTest {

    @Test
    public void theAppReadsSdkXmlIntoTheProjectInfoAndGivesEachComponentParams() throws Exception {
        ProjectInfo info = ProxyPool.getInstance().getProjectInfo();
        assertEquals("security", info.getAppTitle());
        assertEquals("cn", info.getArea());
        assertEquals(1, info.getEnterType());
        assertArrayEquals(new String[]{"hwy_android", "android_xgpush", "sfdmp"}, info.getCurrentPlugins());
        assertEquals("hwy_android", info.getChannel());
        assertEquals("http://127.0.0.1:18080/", info.getProxyDomain());
        // Every pooled component, not only the plugins, must have received a Params object.
        for (BaseComponent component : ComponentPool.getInstance().getAllComponents()) {
            assertTrue(component.getParams("component.params") instanceof Params);
        }
        assertEquals("版本更新", ProxyPool.getInstance().getString("yc_update_title"));

        // Util finds the channel component, which lists the channel name among its titles and
        // reads p1 from its own params.
        ChannelServiceComponent channel = Util.getChannelComponent();
        assertTrue(channel.getTitles().contains("hwy_android"));
        assertEquals("10001", ((Params) channel.getParams("component.params")).getString("p1"));
        assertEquals("gf-ad-1001", channel.adCode());
        // The sfdmp plugin from the plugin list is registered and enabled.
        assertTrue(ComponentPool.getInstance().getComponentByTitle("sfdmp").status());
    }
}
