/*
 * Checks ClearEditText's clear button: it is hidden while the field is empty, shows once there is
 * text, keeps the edit's right padding steady while typing goes on, and a click empties the field
 * and hides it again.
 */
package com.obbedex.payment.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    @Test
    public void theClearButtonShowsWhileThereIsTextAndClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText field = new ClearEditText(activity, null);
        // The test takes the clear button to be the third child of the widget.
        View clear = field.getChildAt(2);
        assertEquals(View.GONE, clear.getVisibility());

        field.getEdit().setText("6");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Padding is read after the button first shows; a second text change must not widen it
        // again.
        int padding = field.getEdit().getPaddingRight();
        field.getEdit().setText("60");
        assertEquals(padding, field.getEdit().getPaddingRight());

        clear.performClick();
        assertEquals("", field.getEdit().getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
