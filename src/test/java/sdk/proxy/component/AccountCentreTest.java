/*
 * Drives the account centre the way a player would. Most tests log in as a guest, open the centre
 * from the dock icon and fill in its bind pages. They then check the toasts the pages raise and
 * the text the centre shows afterwards. Verification codes are read back from the fake server with
 * server.codeFor and typed into the pages, so a bind only succeeds if the page's request really
 * reached the server. The last test skips the UI and drives the same phone bind and unbind through
 * the game's event_set_extend message, reading the answers from the BindMsg and BindAction SDK
 * values.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;
import com.friendtime.foundation.ui.activity.BJMGFActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dock's account centre and its bind pages, and the game's bind API. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest extends HwyTestBase {

    @Test
    public void phoneAndEmailBindWithTheServersCodesAndShowInTheCentre() {
        openCentreAsGuest();
        click("bjmgf_sdk_account_center_phone");
        bindPhone("13800000000");
        // The centre shows the phone masked, keeping the first three and last four digits:
        // 13800000000 becomes 138****0000.
        waitFor(() -> shows("bjmgf_sdk_account_center_phone", "手机：138****0000"));

        click("bjmgf_sdk_account_center_email");
        type("bjmgf_sdk_float_account_manager_bindemail_editTextId_email", "me@example");
        click("bjmgf_sdk_float_account_manager_bindemail_getId");
        // The malformed address is refused on the page itself, so no code is looked up for it;
        // only the corrected address is then polled on the server.
        assertEquals("邮箱格式不正确", toast());
        type("bjmgf_sdk_float_account_manager_bindemail_editTextId_email", "me@example.com");
        click("bjmgf_sdk_float_account_manager_bindemail_getId");
        waitFor(() -> server.codeFor("me@example.com") != null);
        // The server has sent the code before the page has its answer.
        waitFor(() -> "验证码已发送到邮箱".equals(toast()));
        type("bjmgf_sdk_float_account_manager_bindemail_editTextId_checkcode", server.codeFor("me@example.com"));
        click("bjmgf_sdk_float_account_manager_bindemail_ok");
        waitFor(() -> shows("bjmgf_sdk_account_center_email", "邮箱：me@example.com"));
        // Binding the email must leave the earlier phone entry unchanged.
        assertEquals("手机：138****0000", text("bjmgf_sdk_account_center_phone"));
    }

    @Test
    public void idCardBindsOnlyAValidNumberTellsTheGameAndShowsMasked() {
        openCentreAsGuest();
        click("bjmgf_sdk_account_center_idcard");
        type("bjmgf_sdk_float_account_manager_bindidcard_name", "张三");
        // This number is refused by the page, while the same number ending in X is accepted; the
        // count of one on user/bindIdCard below proves the refused number never reached the
        // server.
        type("bjmgf_sdk_float_account_manager_bindidcard_number", "110105194912310021");
        click("bjmgf_sdk_account_manager_bindidcard_completeId");
        assertEquals("身份证号码无效，请重新输入", toast());
        type("bjmgf_sdk_float_account_manager_bindidcard_number", "11010519491231002X");
        // Time is advanced between the two taps on the same button before the second one is
        // checked.
        idle(600);
        click("bjmgf_sdk_account_manager_bindidcard_completeId");
        waitFor(() -> message("doShowRealNameRegister") != null);
        // The game learns the real-name result through a doShowRealNameRegister message whose JSON
        // must carry authStatus ADULT for this number; the page then closes back to the game's
        // MainActivity.
        assertTrue(message("doShowRealNameRegister").contains("\"authStatus\":\"ADULT\""));
        assertEquals(1, requestsTo("user/bindIdCard"));
        assertTrue(top() instanceof MainActivity);

        click("bjmgf_sdk_dock_icon");
        waitFor(() -> shows("bjmgf_sdk_account_center_idcard", "实名认证：已认证"));
        click("bjmgf_sdk_account_center_idcard");
        // The info page masks the number to its first four and last four characters and the name
        // to its last character, so 张三 is shown as *三.
        waitFor(() -> shows("bjmgf_sdk_idinfo_number", "1101**********002X"));
        assertEquals("*三", text("bjmgf_sdk_idinfo_name"));
    }

    @Test
    public void aGuestSetsAPasswordThatPassesTheRules() {
        openCentreAsGuest();
        // The set-password entry turns visible only some time after the centre opens, so the tap
        // waits for it.
        waitFor(() -> view("bjmgf_sdk_account_center_setpwd").getVisibility() == View.VISIBLE);
        click("bjmgf_sdk_account_center_setpwd");
        click("bjmgf_sdk_account_setpwd_sure_fullsc");
        // The checks run in order: empty, then length 6 to 20 without spaces, then too simple;
        // none of the three refused tries may send user/setPwd, as the zero count proves.
        assertEquals("请输入密码", toast());
        type("bjmgf_sdk_account_setpwd_fullsc", "ab");
        click("bjmgf_sdk_account_setpwd_sure_fullsc");
        assertEquals("密码须为6-20位字符，不含空格", toast());
        type("bjmgf_sdk_account_setpwd_fullsc", "aaaaaa");
        click("bjmgf_sdk_account_setpwd_sure_fullsc");
        assertEquals("密码过于简单", toast());
        assertEquals(0, requestsTo("user/setPwd"));
        type("bjmgf_sdk_account_setpwd_fullsc", "pass1234");
        click("bjmgf_sdk_account_setpwd_sure_fullsc");
        waitFor(() -> "密码设置成功".equals(toast()) && shows("bjmgf_sdk_account_center_phone", "手机：未绑定"));
        // Once a password is set, the entry is hidden for good.
        assertEquals(View.GONE, view("bjmgf_sdk_account_center_setpwd").getVisibility());
    }

    @Test
    public void theGamesBindApiReachesTheServerAndAnswersBindActionAndBindMsg() {
        loginAsGuest();
        bindExtend("send_phone_code", "13900000000");
        // BindMsg "0" answers send_phone_code; the code must also exist on the server before
        // check_phone_code can use it.
        waitFor(() -> "0".equals(SDKProxyManager.GetSDKValue("BindMsg")) && server.codeFor("13900000000") != null);
        bindExtend("check_phone_code", server.codeFor("13900000000"));
        waitFor(() -> "139****0000".equals(SDKProxyManager.GetSDKValue("BindAction")));
        assertEquals("手机绑定成功", toast());

        // The bind code is kept so the wait below can tell the new unbind code apart: it holds
        // only once the number's code differs from this one.
        String bindCode = server.codeFor("13900000000");
        bindExtend("send_unbind_code", "");
        waitFor(() -> server.codeFor("13900000000") != null && !server.codeFor("13900000000").equals(bindCode));
        bindExtend("check_unbind_code", server.codeFor("13900000000"));
        waitFor(() -> requestsTo("user/unbindPhone") == 1);
        send("doEnterGame", "{\"serverId\":\"s1\",\"roleId\":\"r9\",\"roleLevel\":\"3\"}");
        // After the unbind, entering the game clears BindAction back to null.
        waitFor(() -> SDKProxyManager.GetSDKValue("BindAction") == null);
    }

    /**
     * The JSON is built by concatenation, so type and param must not contain quotes or
     * backslashes.
     */
    private void bindExtend(String type, String param) {
        send("event_set_extend", "{\"extend_event\":\"bind_extend\",\"bind_type\":\"" + type + "\",\"bind_param\":\"" + param + "\"}");
    }

    private void loginAsGuest() {
        initAndOpenLogin();
        click("bjmgf_sdk_account_login_tryTextViewId");
        waitFor(() -> message("doLogin") != null);
        // Time is advanced 2100 ms past the doLogin message before the caller goes on to tap the
        // dock.
        idle(2100);
    }

    private void openCentreAsGuest() {
        loginAsGuest();
        click("bjmgf_sdk_dock_icon");
        // The centre must run in its own BJMGFActivity on top of the game.
        assertTrue(top() instanceof BJMGFActivity);
    }

    /**
     * text throws AssertionError when the view is absent; turning that into false lets waitFor
     * poll a page that is still opening.
     */
    private boolean shows(String name, String expected) {
        try {
            return expected.equals(text(name));
        } catch (AssertionError e) {
            return false;
        }
    }
}
