/*
 * Robolectric tests of the game's launch activity. Launching hands the activity to Unity, starts
 * crash reporting with the configured id, and passes each lifecycle step to the pooled components,
 * which keep its event code. Components are looked up by title. The tear-down destroys the
 * activity and empties the recorded Unity messages, so tests do not see each other's state.
 */
package com.GF.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.event.function.Action;
import com.dratetor.router.pool.ComponentPool;
import com.onevcat.uniwebview.UniWebViewDialog;
import com.onevcat.uniwebview.UniWebViewManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        UnityPlayer.messages.clear();
    }

    @Test
    public void launchStartsBuglyAndUnityAndHandsTheActivityOver() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // setup runs create, start and resume, so by here Unity holds the activity and the splash
        // component has seen resume, code 111.
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("security-bugly", CrashReport.appId);
        // 1 is the short-edges cutout mode, which lets the window draw into a display cutout.
        assertEquals(1, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(111, component("SplashComponent").getCurrentEvent());
        assertEquals("security-bugly", SDKProxyManager.GetSDKValue("BuglyId"));
        // An unknown key comes back as null.
        assertNull(SDKProxyManager.GetSDKValue("NoSuchKey"));

        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).create();
        // A second launch while one is live finishes itself during create and leaves Unity on the
        // first activity.
        assertTrue(second.get().isFinishing());
        assertSame(activity, UnityPlayer.currentActivity);
        // Its end is not the SDK's: the components keep the live activity's resume.
        second.destroy();
        // Still 111: destroying the duplicate must not pass a destroy code to the components.
        assertEquals(111, component("SplashComponent").getCurrentEvent());
    }

    @Test
    public void lifecycleReachesEveryComponentWithItsCodeAndInitRunsBoundActions() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        BaseComponent universal = component("UniversalComponent");
        controller.pause();
        // Codes seen here: 107 after pause, 109 after stop, 111 after resume.
        assertEquals(107, universal.getCurrentEvent());
        controller.stop();
        assertEquals(109, component("GameProxyToolComponent").getCurrentEvent());
        controller.restart().resume();
        assertEquals(111, universal.getCurrentEvent());

        final List<String> ran = new ArrayList<>();
        universal.bindLifecycleEvent(200, new Action() {
            @Override
            public void call() {
                ran.add("init");
            }
        });
        // doInit runs the actions bound to code 200, marks the component initialised and sets its
        // current event to 200.
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doInit\",\"eventData\":{\"gameVersion\":\"2\"}}");
        assertEquals("[init]", ran.toString());
        assertTrue(universal.isInit());
        assertEquals(200, universal.getCurrentEvent());
    }

    @Test
    public void webViewDialogsGoToTheBackgroundOnPauseAndComeBack200msAfterResume() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        UniWebViewDialog dialog = new UniWebViewDialog(controller.get());
        UniWebViewManager.Instance().addUniWebView(dialog);
        dialog.show();
        controller.pause().resume();
        // The pause and the resume together leave two goBackGround and HideSystemUI pairs; the
        // return to the foreground is still pending.
        assertEquals("[goBackGround, HideSystemUI, goBackGround, HideSystemUI]", dialog.calls.toString());
        // Advancing the main looper 200 ms runs the delayed post, which sends goForeGround as the
        // dialog's fifth call.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals("goForeGround", dialog.calls.get(4));
        dialog.dismiss();
    }

    static BaseComponent component(String title) {
        try {
            return ComponentPool.getInstance().getComponentByTitle(title);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
