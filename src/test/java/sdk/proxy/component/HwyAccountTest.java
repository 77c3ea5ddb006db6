/*
 * Covers the login dialog's account flows through the messages the game sends: register with its
 * local rules, guest play, and auto login of the last account on a second start. It also covers
 * picking another stored account, the enterGame and levelChange reports, the exit dialog, and a
 * login attempt with no network. Results are read from the doLogin message's loginType, the fake
 * server's request counts and stored role, and the current passport in BaseSdkTools. The
 * second-start test rebuilds the game's MainActivity through the controller field, so later
 * lookups reach the new activity.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;

import com.GF.framework.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HwyAccountTest extends HwyTestBase {

    @Test
    public void registerChecksTheRulesThenSignsTheNewAccountIn() {
        initAndOpenLogin();
        click("bjmgf_sdk_splash_register_btn");
        type("bjmgf_sdk_account_register_nameEditTextId", "9lives");
        type("bjmgf_sdk_account_register_passwordEditTextId", "pass1234");
        click("bjmgf_sdk_account_register_buttonId");
        // A name starting with a digit breaks the rule of 6 to 20 letters, digits or underscores
        // that begins with a letter.
        assertEquals("账号须为6-20位字母、数字或下划线，并以字母开头", toast());
        type("bjmgf_sdk_account_register_nameEditTextId", "lives99");
        type("bjmgf_sdk_account_register_passwordEditTextId", "lives99");
        idle(600);
        click("bjmgf_sdk_account_register_buttonId");
        // A password equal to the name is refused too; neither refusal may reach user/register, as
        // the zero count proves.
        assertEquals("密码不能与账号相同", toast());
        assertEquals(0, requestsTo("user/register"));

        type("bjmgf_sdk_account_register_passwordEditTextId", "pass1234");
        idle(600);
        click("bjmgf_sdk_account_register_buttonId");
        waitFor(() -> message("doLogin") != null);
        // The doLogin message tells the game this login came from registering.
        assertTrue(message("doLogin").contains("\"loginType\":\"register\""));
        assertEquals(1, requestsTo("user/register"));
    }

    @Test
    public void aSecondStartSignsTheLastAccountInAndTheListPicksAnother() {
        register("alpha01", "pass1234");
        initAndOpenLogin();
        // alpha01 is already stored, so the dialog opens on the account list and the other-account
        // entry leads to registering a second account.
        click("bjmgf_sdk_account_list_other");
        click("bjmgf_sdk_splash_register_btn");
        type("bjmgf_sdk_account_register_nameEditTextId", "bravo02");
        type("bjmgf_sdk_account_register_passwordEditTextId", "pass1234");
        click("bjmgf_sdk_account_register_buttonId");
        waitFor(() -> message("doLogin") != null);
        idle(2100);

        // Destroying and rebuilding MainActivity stands for a second start of the game with the
        // same stored accounts.
        controller.destroy();
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        initAndOpenLogin();
        waitFor(() -> message("doLogin") != null);
        // On the second start the last account, bravo02, is logged in by itself with loginType
        // auto.
        assertTrue(message("doLogin").contains("\"loginType\":\"auto\""));
        assertEquals("bravo02", current());
        idle(2100);

        send("doLogout", "{}");
        assertNotNull(message("doLogout"));
        UnityPlayer.messages.clear();
        send("doLogin", "{}");
        idle(1100);
        android.view.ViewGroup list = (android.view.ViewGroup) view("bjmgf_sdk_account_list_container");
        // The list shows the last-used account first, so the second row is alpha01, and tapping it
        // switches to that account.
        assertEquals("bravo02", ((android.widget.TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(1).performClick();
        waitFor(() -> message("doLogin") != null);
        assertEquals("alpha01", current());
    }

    @Test
    public void guestLoginWhereTheFlagAllowsIt() {
        initAndOpenLogin();
        click("bjmgf_sdk_account_login_tryTextViewId");
        waitFor(() -> message("doLogin") != null);
        assertTrue(message("doLogin").contains("\"loginType\":\"guest\""));
        // The guest's passport is marked as a try-play account.
        assertTrue(BJMGFSDKTools.getInstance().isUserTryPlay(current()));
    }

    @Test
    public void enterGameAndLevelChangeReachTheSdkAndTheServer() {
        register("gamer07", "pass1234");
        initAndOpenLogin();
        ((android.view.ViewGroup) view("bjmgf_sdk_account_list_container")).getChildAt(0).performClick();
        waitFor(() -> message("doLogin") != null);
        send("doEnterGame", "{\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r9\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}");
        // The server stores the role only after the user/info request, so the wait holds until
        // both have happened.
        waitFor(() -> requestsTo("user/info") == 1 && "r9".equals(server.roleOf("gamer07").get("roleId")));
        assertEquals("3", server.roleOf("gamer07").get("roleLevel"));
        send("doLevelChange", "{\"serverId\":\"s1\",\"roleId\":\"r9\",\"roleLevel\":\"4\"}");
        // The level change is checked without waiting: it updates the SDK's current game info at
        // once.
        assertEquals("4", BJMGFSDKTools.getInstance().getCurrentGameInfo().getRoleLevel());
    }

    @Test
    public void exitDialogConfirmEndsTheGame() {
        send("doInit", "{}");
        waitFor(() -> message("doInit") != null);
        send("doExitGame", "{}");
        assertEquals("确定要退出游戏吗？", text("bjmgf_sdk_exit_dialog_message"));
        click("bjmgf_sdk_exit_dialog_positive");
        // Confirming the exit dialog finishes the game activity and kills the process, which
        // ShadowProcess records.
        assertTrue(controller.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void offlineLoginShowsTheNetworkToastAndSendsNothing() {
        send("doInit", "{}");
        waitFor(() -> message("doInit") != null);
        // The request count is taken before the network is removed, so any request sent after it
        // would show in the comparison.
        int before = server.requests.size();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        send("doLogin", "{}");
        idle(1100);
        assertEquals("当前网络异常，请检查网络", toast());
        // Without a network, login raises only the toast: no dialog, no request and no doLogin
        // message.
        assertNull(topDialog());
        assertEquals(before, server.requests.size());
        assertNull(message("doLogin"));
    }

    private static String current() {
        // The account name of the current passport, compared against the names used in the tests.
        return com.friendtime.foundation.tools.BaseSdkTools.getInstance().getCurrentPassPort().getPp();
    }
}
