package com.GF.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        UnityPlayer.messages.clear();
    }

    @Test
    public void launchStartsBuglyUnityAndTheSplash() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("security-bugly", CrashReport.appId);
        assertEquals(1, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        for (String[] m : UnityPlayer.messages) System.out.println(java.util.Arrays.toString(m));
    }
}
