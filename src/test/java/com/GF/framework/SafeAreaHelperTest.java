/*
 * Checks the safe-area helper's cutout padding under Robolectric. A display cutout is fed into the
 * window's insets controller and SafeAreaHelper is asked to recompute. Each padding is compared
 * with the inset divided by the screen's longer side. Paddings follow the device's natural
 * orientation, so after a turn the notch still counts as top.
 */
package com.GF.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.InsetsController;
import android.view.InsetsState;
import android.view.Surface;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SafeAreaHelperTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        UnityPlayer.messages.clear();
    }

    @Test
    public void cutoutOnTheNaturalTopIsReportedAsShareOfTheLongSide() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        DisplayMetrics dm = controller.get().getResources().getDisplayMetrics();
        // The long side is the divisor for every padding, whatever the orientation.
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);

        giveCutout(Insets.of(0, 80, 0, 0));
        assertTrue(SafeAreaHelper.updateCutoutRect());
        // With a long side of 2400, for example, an 80-pixel top inset gives 80 / 2400 ≈ 0.0333.
        assertEquals(80 / longSide, SafeAreaHelper.getPaddingTop(), 1e-6f);
        assertEquals(0f, SafeAreaHelper.getPaddingButtom() + SafeAreaHelper.getPaddingLeft() + SafeAreaHelper.getPaddingRight(), 0f);

        // Turned a quarter: the notch is now on the left.
        shadowOf(controller.get().getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        giveCutout(Insets.of(60, 0, 0, 0));
        assertTrue(SafeAreaHelper.updateCutoutRect());
        // After a 90-degree turn the left inset of 60 maps back to the natural top, so paddingTop
        // is 60 / longSide.
        assertEquals(60 / longSide, SafeAreaHelper.getPaddingTop(), 1e-6f);
    }

    /** The window manager hands the window a display cutout with these safe insets. */
    private void giveCutout(Insets safe) {
        InsetsController insets = controller.get().getWindow().getDecorView().getViewRootImpl().getInsetsController();
        // A copy of the current state with the cutout swapped in is passed back, and idling the
        // looper lets the listeners run.
        InsetsState state = new InsetsState(insets.getState(), true);
        state.setDisplayCutout(new DisplayCutout(safe, null, new Rect(0, 0, 1, 1), null, null));
        insets.onStateChanged(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noActivityOrNoCutoutGivesFalse() {
        // Both cases give false: no activity yet, and then an activity whose window has no cutout.
        assertFalse(SafeAreaHelper.updateCutoutRect());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(SafeAreaHelper.updateCutoutRect());
    }
}
