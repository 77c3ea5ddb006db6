/*
 * Checks how the SDK asks the player for the permissions it needs and answers the game. A
 * doCheckRequisitePermissions call leads to a system request for RECORD_AUDIO, and the reply and
 * the gameHasRequisiteSelfPermissions value are set only after the player answers. A further test
 * drives PermissionHelper directly, using a tip dialog whose OK button asks again.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;

import com.GF.framework.SDKProxyManager;
import com.zaltador.bjsdk_mainland_new.utils.IPermissionCallback;
import com.zaltador.bjsdk_mainland_new.utils.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's permission checks: the player is asked for the manifest's bjm_permission (issue 20). */
@RunWith(RobolectricTestRunner.class)
public class PermissionComponentTest extends HwyTestBase {

    /**
     * Sends the check and shows it is still pending: no reply until the player answers, and only
     * RECORD_AUDIO has been requested.
     */
    private void checkRequisite() {
        send("doCheckRequisitePermissions", "{}");
        assertNull(message("doCheckRequisitePermissions"));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void theRequisiteCheckIsAnsweredOnceThePlayerGrants() {
        checkRequisite();
        // Grants the pending request, which is what releases the code 100 reply.
        answerPermissions(true);
        assertEquals("{\"eventData\":{\"msg\":\"\",\"code\":\"100\",\"obj\":{}},\"eventName\":\"doCheckRequisitePermissions\"}",
                message("doCheckRequisitePermissions"));
        // The value reads "0" once the permissions are granted and "1" while they are refused.
        assertEquals("0", SDKProxyManager.GetSDKValue("gameHasRequisiteSelfPermissions"));
    }

    @Test
    public void whileThePlayerRefusesTheRequisitePermissionsAreMissing() {
        checkRequisite();
        answerPermissions(false);
        assertEquals("{\"eventData\":{\"msg\":\"\",\"code\":\"101\",\"obj\":{}},\"eventName\":\"doCheckRequisitePermissions\"}",
                message("doCheckRequisitePermissions"));
        assertEquals("1", SDKProxyManager.GetSDKValue("gameHasRequisiteSelfPermissions"));
    }

    /** With tip dialogs on, a refused permission whose rationale is due is asked again from the tip's OK. */
    @Test
    public void theTipsOkAsksAgainForARefusedPermission() {
        // Makes the system report that a rationale should be shown for RECORD_AUDIO, which routes
        // the request through the tip dialog.
        shadowOf(controller.get().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        PermissionHelper helper = PermissionHelper.getHelper(controller.get());
        helper.setShowTipDialog(true);
        // The callback does nothing; the test only checks which permission is requested after the
        // tip's OK.
        helper.requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, new IPermissionCallback() {
            @Override
            public void permissionSuccess(String permission) {
            }

            @Override
            public void permissionDeny(String permission) {
            }
        });
        helper.setShowTipDialog(false);
        // Pressing the tip's positive button is what should raise a new system request for the
        // refused permission.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
    }
}
