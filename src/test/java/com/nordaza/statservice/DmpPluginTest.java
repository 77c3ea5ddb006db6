package com.nordaza.statservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StatsServer;

/** The sfdmp plug-in (BJMDmpMediator), listed in sdk.xml, driven from the start against the stats stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DmpPluginTest {

    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        StatsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StatsServer.stop();
    }

    @Before
    public void setUp() {
        StatServiceTest.freshProcess();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private String nextPush() throws Exception {
        int before = StatsServer.pushes.size();
        for (int i = 0; i < 500 && StatsServer.pushes.size() <= before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(10);
        }
        return StatsServer.pushes.get(before);
    }

    @Test
    public void theGameStartsASessionCountsOneRegisterAndGetsItsPageTime() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doInit\",\"eventData\":{}}");
        String boot = nextPush();
        assertTrue(boot, boot.startsWith("v:1.0\nc:" + StatsServer.campaigns.get("security-dmp-key") + "\n"));
        assertTrue(boot, boot.contains("\tak=security-dmp-key\tic=official\t"));

        controller.pause().resume();
        Thread.sleep(20);
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doCreateRole\",\"eventData\":{}}");
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doCreateRole\",\"eventData\":{}}");
        controller.pause();
        String push = nextPush();
        Matcher page = Pattern.compile("\nt=pt\t.*e=com.GF.framework.MainActivity\tv=(\\d+)\t\n").matcher(push);
        assertTrue(push, page.find());
        assertTrue(Long.parseLong(page.group(1)) >= 20);
        assertEquals(push, 1, push.split("e=regist").length - 1);
    }
}
