/*
 * Tests the update prompts that ResponseHandler.startUpdate shows for each mode string, and the
 * forced update that comes from the init reply. The download mode saves the APK in the cache
 * directory and starts the package installer, while the page mode opens a browser chooser on the
 * URL. The forced dialogs cannot be cancelled and stay open after their button is used, and each
 * new prompt is attached to whatever activity the game currently has.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest extends HwyTestBase {

    /** The init reply's forced update (the SDK's own check is on): its choice downloads the APK and opens the installer once. */
    @Test
    public void theInitRepliesForcedUpdateInstallsTheApk() {
        // isForceUpdate on makes the init reply carry a forced update.
        server.switches.put("isForceUpdate", "1");
        send("doInit", "{}");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button is the update choice ("立即更新" in the forced dialog below).
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is given the APK saved as update.apk in the app's cache directory.
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk").getPath(), install.getData().getPath());
        // Running the main looper again starts no second installer, so the download is installed
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The forced dialog stays open after the update is chosen.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void eachModeShowsItsUpdateDialog() {
        // Mode "0" shows no dialog.
        ResponseHandler.getInstance().startUpdate("0", "http://127.0.0.1/app.apk");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Mode "4" is the optional update: it has a "later" neutral button and opens the page
        // instead of downloading.
        ResponseHandler.getInstance().startUpdate("4", "http://127.0.0.1/page");
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(optional).getTitle().toString());
        assertEquals("稍后再说", optional.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser, titled "choose a browser", wraps an intent whose data is the update page's
        // URL.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("请选择浏览器", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("http://127.0.0.1/page",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        assertFalse(optional.isShowing());

        // Mode "3" is the forced form of the page update: it cannot be cancelled and stays open
        // after its button is pressed.
        ResponseHandler.getInstance().startUpdate("3", "http://127.0.0.1/page");
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isShowing());
        assertEquals("立即更新", forced.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    /** The game's activity made again (a rotation) after the first prompt: the next prompt is on the new one. */
    @Test
    public void theUpdatePromptShowsOnTheActivityOfTheMoment() {
        ResponseHandler.getInstance().startUpdate("4", "http://127.0.0.1/page");
        // Recreates the game's activity between the two prompts.
        controller.recreate();
        ResponseHandler.getInstance().startUpdate("3", "http://127.0.0.1/page");
        // The new dialog's context wraps the recreated activity, not the one that showed the first
        // prompt.
        assertSame(controller.get(), ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }
}
