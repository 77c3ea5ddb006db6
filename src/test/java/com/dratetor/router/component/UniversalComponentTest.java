/*
 * Tests of UniversalComponent driven by the game's event JSON: the language switch of string
 * resources, no Unity messages outside the Unity enter type, and the root report sent at start-up
 * to a local collect server.
 */
package com.dratetor.router.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;
import com.dratetor.router.pool.ProxyPool;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import server.CollectServer;

@RunWith(RobolectricTestRunner.class)
public class UniversalComponentTest {

    @After
    public void clear() {
        UnityPlayer.messages.clear();
    }

    @Test
    public void setLanguageSwitchesTheResourcePrefix() {
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"setLanguage\",\"eventData\":{\"language\":\"en\"}}");
        // Under "en" this key resolves to an empty string, and under "cn" to the Chinese title.
        assertEquals("", ProxyPool.getInstance().getString("yc_update_title"));
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"setLanguage\",\"eventData\":{\"language\":\"cn\"}}");
        assertEquals("版本更新", ProxyPool.getInstance().getString("yc_update_title"));
    }

    @Test
    public void nothingGoesToUnityOutsideTheUnityEnterType() {
        // Enter type 0 is set on the shared project info; with it, doCheckPermissions sends no
        // Unity message.
        ProxyPool.getInstance().getProjectInfo().setEnterType(0);
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doCheckPermissions\",\"eventData\":{}}");
        assertEquals(0, UnityPlayer.messages.size());
    }

    /** The device is rooted: it has an su binary where the root check looks (/data/local/su). */
    @Test
    public void aRootedDeviceIsReportedAtStartUp() throws Exception {
        CollectServer collect = new CollectServer();
        collect.start();
        File data = new File("/data");
        // Records whether /data is created here, so the finally block removes only directories
        // this test made.
        boolean made = !data.exists();
        File su = new File("/data/local/su");
        ActivityController<MainActivity> launch = null;
        try {
            su.getParentFile().mkdirs();
            su.createNewFile();
            launch = Robolectric.buildActivity(MainActivity.class).setup();
            // Blocks until the collect server receives a report ending in " errorInfo=root"; that
            // report names app 10001 and ask type 127.
            String report = collect.await(" errorInfo=root");
            assertTrue(report, report.startsWith("networkError appId=10001 askType=127 ") && report.endsWith(" errorInfo=root"));
        } finally {
            su.delete();
            if (made) {
                su.getParentFile().delete();
                data.delete();
            }
            collect.stop();
            if (launch != null) {
                launch.destroy();
            }
        }
    }
}
