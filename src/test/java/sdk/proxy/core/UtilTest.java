/*
 * Checks under Robolectric that Util.isUpdateOfToday answers false on a key's first call of a day
 * and true on a repeat, and false again once the app's preferences hold a time for that key from a
 * day before.
 */
package sdk.proxy.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void isUpdateOfTodayIsTrueOnlyForASecondCallOnTheSameDay() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(Util.isUpdateOfToday(context, "xg_report"));
        assertTrue(Util.isUpdateOfToday(context, "xg_report"));

        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // 25 hours back (90,000,000 ms) always falls on an earlier calendar day, so the next call
        // counts as the day's first.
        preferences.edit().putLong("xg_report", System.currentTimeMillis() - 25L * 60 * 60 * 1000).commit();
        assertFalse(Util.isUpdateOfToday(context, "xg_report"));
        assertTrue(Util.isUpdateOfToday(context, "xg_report"));
    }
}
