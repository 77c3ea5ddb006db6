/*
 * Drives the SDK the way the game does: it sends init and login events, touches the SDK's screens,
 * and then checks what the game received, what the account server recorded and which passport is
 * stored. The first test checks init: code 100, the stored uuid sent back as omCode, and the first
 * request signed with the MD5 of uuid, appid, timestamp, app key and secret. The second checks
 * that an unreadable review state fails init with code 101. The third walks an account login from
 * a missing password, through a wrong one, to the welcome.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratetor.router.core.Util;
import com.friendtime.foundation.bean.AppInfoData;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.SpUtil;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HwyLoginTest extends HwyTestBase {

    @Test
    public void splashFinishesAndInitReachesTheSdkAndTheGame() {
        // The splash-finished message comes from the activity start in the shared setup, so it is
        // already there before any event is sent.
        assertNotNull(message("doSplashFinished"));
        send("doInit", "{}");
        waitFor(() -> message("doInit") != null);
        String init = message("doInit");
        assertTrue(init, init.contains("\"code\":\"100\""));
        // The empty default makes the check fail if init stored no uuid, so init must both store a
        // non-empty uuid and return it as omCode.
        String uuid = SpUtil.getStringValue(RuntimeEnvironment.getApplication(), "uuid", "");
        assertTrue(init, !uuid.isEmpty() && init.contains("\"omCode\":\"" + uuid + "\""));
        assertEquals("10001", server.requests.get(0).get("appid"));
        // The sign covers the timestamp sent with it.
        java.util.Map<String, String> form = server.requests.get(0);
        // A form without a uuid field counts as an empty string, so the expected sign is built the
        // same way whether or not the field was sent.
        assertEquals(StringUtility.md5((form.get("uuid") == null ? "" : form.get("uuid")) + "10001" + form.get("timestamp")
                + AppInfoData.appKey + AppInfoData.APP_SECRET), form.get("sign"));
    }

    /** A review state the SDK cannot read fails the init: the game is told so instead of waiting. */
    @Test
    public void anInitValueTheSdkCannotReadFailsTheInit() {
        send("isInReviewState", "\"no\"");
        send("doInit", "{}");
        waitFor(() -> message("doInit") != null);
        assertTrue(message("doInit"), message("doInit").contains("\"code\":\"101\""));
    }

    @Test
    public void accountLoginSendsUidAndTokenAndWelcomes() throws Exception {
        register("player01", "secret99");
        // Registering logged in and out; once the passport is cleared, the channel component
        // reports an empty token, so the later token check can only pass for the new login.
        BaseSdkTools.getInstance().setCurrentPassPort(null);
        assertEquals("", ((HWYComponent) Util.getChannelComponent()).token());
        initAndOpenLogin();
        click("bjmgf_sdk_account_list_other");
        click("bjmgf_sdk_splash_haved_btn");
        // The click on the splash page's have-account button must be reported with the game's
        // appId 10001 right after the event name.
        String click = collect.await(" eb= em=bjmgf_sdk_splash_page ep=bjmgf_sdk_splash_haved_btn");
        assertTrue(click, click.startsWith("collectEvent appId=10001 "));

        type("bjmgf_sdk_account_login_nameEditTextId", "player01");
        click("bjmgf_sdk_account_login_buttonId");
        assertEquals("请输入密码", toast());
        // An empty password stops at the toast, so the server sees no user/login request at all.
        assertEquals(0, requestsTo("user/login"));

        type("bjmgf_sdk_account_login_passwordEditTextId", "wrong-pass");
        // The clock moves on before the next click so that it is not taken for a double click
        // after the previous one.
        idle(600);
        click("bjmgf_sdk_account_login_buttonId");
        waitFor(() -> "账号或密码错误".equals(toast()));
        // The name field is the EditText inside the named group, and it keeps the account name
        // after a failed login.
        assertEquals("player01", ((android.widget.EditText) ((android.view.ViewGroup) view("bjmgf_sdk_account_login_nameEditTextId")).getChildAt(0)).getText().toString());

        // Clearing the messages means the doLogin wait below can only be met by this login's
        // message.
        com.unity3d.player.UnityPlayer.messages.clear();
        type("bjmgf_sdk_account_login_passwordEditTextId", "secret99");
        idle(600);
        click("bjmgf_sdk_account_login_buttonId");
        waitFor(() -> message("doLogin") != null);
        String login = message("doLogin");
        // The uid and token that the game must receive are read from the passport the SDK stored
        // after this login.
        String uid = BaseSdkTools.getInstance().getCurrentPassPort().getUid();
        String token = BaseSdkTools.getInstance().getCurrentPassPort().getToken();
        assertTrue(login, login.contains("\"uid\":\"" + uid + "\"") && login.contains("\"token\":\"" + token + "\"")
                && login.contains("\"loginType\":\"account\""));
        assertEquals("player01，欢迎进入游戏", text("bjmgf_sdk_welcome_text"));
    }
}
