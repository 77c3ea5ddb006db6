package com.dratetor.router.component;

import static org.junit.Assert.assertEquals;

import com.GF.framework.SDKProxyManager;
import com.dratetor.router.pool.ProxyPool;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UniversalComponentTest {

    @After
    public void clear() {
        UnityPlayer.messages.clear();
    }

    @Test
    public void setLanguageSwitchesTheResourcePrefix() {
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"setLanguage\",\"eventData\":{\"language\":\"en\"}}");
        assertEquals("", ProxyPool.getInstance().getString("yc_update_title"));
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"setLanguage\",\"eventData\":{\"language\":\"cn\"}}");
        assertEquals("版本更新", ProxyPool.getInstance().getString("yc_update_title"));
    }

    @Test
    public void nothingGoesToUnityOutsideTheUnityEnterType() {
        ProxyPool.getInstance().getProjectInfo().setEnterType(0);
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doCheckPermissions\",\"eventData\":{}}");
        assertEquals(0, UnityPlayer.messages.size());
    }
}
