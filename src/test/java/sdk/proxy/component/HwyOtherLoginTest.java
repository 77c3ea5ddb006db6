/*
 * Covers the logins that bypass the account form: one-key login by SMS, and login handed over by
 * the HWY app. The one-key tests turn on the server switch, make the SIM ready and open the phone
 * page until SEND_SMS is requested. They then either grant it and drive the shadowed SmsManager,
 * or refuse it and expect the settings prompt. The app tests install the app's package or leave it
 * out, click app login, and answer through the app's broadcasts or its content provider. Each
 * success is checked by the loginType in the game's doLogin message and by the stored passport.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.friendtime.foundation.bean.AppInfoData;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.AccountSharePUtils;
import com.unity3d.player.UnityPlayer;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;

import hwyapp.PassportProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSmsManager;

/** One-key SMS login and login through the HWY app (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class HwyOtherLoginTest extends HwyTestBase {

    /**
     * The permission, package, activity and settings checks all go through this application's
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A phone with a SIM and a server that offers one-key login: the login asks for SEND_SMS. */
    private void oneKeyAsk() {
        // With this switch on, the server offers one-key login, so the phone button asks for the
        // SMS permission instead of opening the code page.
        server.switches.put("oneKeyShowFlag", "1");
        // The SMS shadow keeps an earlier test's last message.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        ShadowBuild.setFingerprint("Xiaomi/cepheus/cepheus:11/RKQ1.200826.002/V12.5.1.0:user/release-keys");
        // A ready SIM is needed: the permission request is checked right after the click.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        initAndOpenLogin();
        click("bjmgf_sdk_account_login_byPhoneId");
        // The request is made on the game's activity and asks for SEND_SMS alone.
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
    }

    /** The one-key login once the player grants SEND_SMS. */
    private ShadowSmsManager.TextSmsParams oneKeySms() {
        oneKeyAsk();
        // Granting the permission lets the SDK send the login SMS; the wait ends when the shadow
        // records it.
        answerPermissions(true);
        waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void oneKeyLoginSendsTheSmsAndLogsInOnceTheServerHasIt() throws Exception {
        ShadowSmsManager.TextSmsParams sms = oneKeySms();
        assertEquals("10690000", sms.getDestinationAddress());
        // Firing the sent intent with RESULT_OK acts as the radio reporting that the SMS went out.
        sms.getSentIntent().send(Activity.RESULT_OK);
        settle();
        assertEquals("短信已发送", toast());
        // After the send, the SDK registers with the server exactly once but gets no login until
        // the server has the SMS.
        waitFor(() -> requestsTo("user/oneKeyRegister") == 1);
        assertNull(message("doLogin"));

        // The server receives the SMS text from this number; the login that follows stores that
        // number as the passport's pp.
        server.receiveSms("13900139000", sms.getText());
        waitFor(() -> message("doLogin") != null);
        assertTrue(message("doLogin"), message("doLogin").contains("\"loginType\":\"onekey\""));
        assertEquals("13900139000", BaseSdkTools.getInstance().getCurrentPassPort().getPp());
    }

    @Test
    public void anSmsThatIsNotSentLeadsToTheSettingsPrompt() {
        oneKeySms();
        // Because the sent intent is never fired, 15 s of clock pass with no result and the SDK
        // shows the permission prompt.
        idle(15_000);
        assertEquals("发送短信的权限被拒绝，请在设置中开启", text("bjmgf_sdk_exit_dialog_message"));
        // The prompt's positive button opens the settings page of this application's package.
        click("bjmgf_sdk_exit_dialog_positive");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
    }

    @Test
    public void refusingSendSmsLeadsToTheSettingsPrompt() {
        oneKeyAsk();
        answerPermissions(false);
        assertEquals("发送短信的权限被拒绝，请在设置中开启", text("bjmgf_sdk_exit_dialog_message"));
        // Once the permission is refused, no SMS is ever sent.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void onAXiaomiNammuAsksAndARefusalOpensTheAppsSettings() {
        // With this manufacturer set, the refusal itself starts the application's settings page,
        // with no click on a prompt in between.
        ShadowBuild.setManufacturer("Xiaomi");
        oneKeyAsk();
        answerPermissions(false);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
    }

    @Test
    public void withoutTheAppTheDialogOffersItsDownload() {
        // This switch shows app login on the login home page.
        server.switches.put("ifShowAppLoginInHome", "1");
        initAndOpenLogin();
        click("bjmgf_sdk_account_login_applogin");
        // The app's package is not installed, so the dialog offers the download, and confirming it
        // opens the download link.
        assertEquals("小主，您还没有安装好玩友，确认前往下载？", text("hwy_dialog_content"));
        click("hwy_dialog_sub");
        assertEquals("https://app.platform.example", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theAppsFailureShowsItsDialogAndItsAnswerLogsIn() {
        server.switches.put("ifShowAppLoginInHome", "1");
        server.switches.put("ifShowAppLoginInLogin", "1");
        register("hwyfan01", "pass1234");
        PassPort known = AccountSharePUtils.getLocalAccountList(app).get(0);
        // Clearing the passport after registering keeps the login from signing in again on its
        // own.
        BaseSdkTools.getInstance().setCurrentPassPort(null);
        PackageInfo hwy = new PackageInfo();
        hwy.packageName = "com.GF.platform";
        // The SDK takes the app as installed once this package name is present.
        shadowOf(app.getPackageManager()).installPackage(hwy);
        initAndOpenLogin();
        click("bjmgf_sdk_account_list_other");

        click("bjmgf_sdk_account_login_applogin");
        assertEquals("小主，确认打开好玩友？", text("hwy_dialog_content"));
        click("hwy_dialog_sub");
        // The app is opened with a URI that carries this package name and the product id.
        assertEquals("hwy://auth-login/?pkName=" + app.getPackageName() + "&appId=" + AppInfoData.productId,
                shadowOf(app).getNextStartedActivity().getDataString());
        // The app's failure broadcast replaces the open dialog with the failure dialog.
        app.sendBroadcast(new Intent("com.GF.platform.fail"));
        settle();
        assertEquals("小主，好玩友授权登录失败，请重新登录", text("hwy_dialog_content"));
        click("hwy_dialog_cancel");

        click("bjmgf_sdk_splash_haved_btn");
        click("bjmgf_sdk_account_login_applogin");
        click("hwy_dialog_sub");
        // The login broadcast carries the registered account's uid and token, so the stored
        // passport ends up with that account's name.
        app.sendBroadcast(new Intent("com.GF.platform.authorization.login")
                .putExtra("data", "{\"uid\":\"" + known.getUid() + "\",\"token\":\"" + known.getToken() + "\"}"));
        waitFor(() -> message("doLogin") != null);
        assertTrue(message("doLogin"), message("doLogin").contains("\"loginType\":\"hwy\""));
        assertEquals("hwyfan01", BaseSdkTools.getInstance().getCurrentPassPort().getPp());
    }

    /** The HWY app's provider hands over its passport and server: the login takes them (event 29). */
    @Test
    public void theAppsHandedOverPassportLogsInAndItsServerGoesToTheGame() {
        register("hwyfan02", "pass1234");
        PassPort known = AccountSharePUtils.getLocalAccountList(app).get(0);
        // The provider created under its authority hands over uid, token and server id 8 with no
        // click needed.
        Robolectric.buildContentProvider(PassportProvider.class).create(PassportProvider.AUTHORITY).get().passport =
                new String[]{known.getUid(), known.getToken(), "8"};
        initAndOpenLogin();
        waitFor(() -> message("doLogin") != null);
        assertTrue(message("doLogin"), message("doLogin").contains("\"loginType\":\"displace\""));
        // The handed-over server id goes on to the game as its own doSendServerInfo message.
        assertTrue(message("doSendServerInfo"), message("doSendServerInfo").contains("{\"serverId\":\"8\"}"));
        // The server id held by the singleton is reset so that it does not reach later tests.
        BJMGFSDKTools.getInstance().serverIdFromHelper = "";
    }

    /** The app's answer reaches this login only: a second app login in the session asks the server once. */
    @Test
    public void aSecondAppLoginInTheSessionLogsInOnce() {
        server.switches.put("ifShowAppLoginInHome", "1");
        register("hwyfan02", "pass1234");
        // Each round logs in through the app's broadcast and then logs out, within one session.
        for (int round = 1; round <= 2; round++) {
            PassPort known = AccountSharePUtils.getLocalAccountList(app).get(0);
            send("doLogin", "{}");
            idle(1100);
            click("bjmgf_sdk_account_list_other");
            click("bjmgf_sdk_account_login_applogin");
            // The broadcast is still taken after the dialog is cancelled.
            click("hwy_dialog_cancel");
            app.sendBroadcast(new Intent("com.GF.platform.authorization.login")
                    .putExtra("data", "{\"uid\":\"" + known.getUid() + "\",\"token\":\"" + known.getToken() + "\"}"));
            waitFor(() -> message("doLogin") != null);
            // Same wait before logout as in register.
            idle(2100);
            send("doLogout", "{}");
            UnityPlayer.messages.clear();
        }
        // Exactly two hwyLogin requests: each broadcast is answered by the current login only, not
        // by the earlier one as well.
        assertEquals(2, requestsTo("user/hwyLogin"));
    }
}
