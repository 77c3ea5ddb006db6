/*
 * Covers the real-name check and the prompts around it as the game triggers them:
 * doShowRealNameRegister, the certificate and guest change calls, level changes and the rules
 * applied at login. Each test registers or logs in through the account list, then fills in the
 * name and ID fields and reads the authStatus in the reply to the game. Server switches and values
 * stored with SpUtil choose the form (ID grid or plain field) and whether a check or a bind-phone
 * prompt is forced. The forced paths close only by switching account, which logs out and clears
 * the current passport.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GF.framework.MainActivity;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.utils.SpUtil;
import com.friendtime.foundation.widget.ClearEditTextAccHint;
import com.obbedex.sdk.ft_auth.AuthApi;
import com.unity3d.player.UnityPlayer;
import com.zaltador.bjsdk_mainland_new.widget.VerifyEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** The real-name check (AuthView) and the prompts that lead to it, to binding a phone or to another account. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends HwyTestBase {

    @Test
    public void theGamesCallOpensTheGridCheckWhoseSuccessTellsTheGameOfAMinor() {
        // realShowGrid and realLocalCheck on give the grid ID input and a check done on the
        // device.
        server.switches.put("realShowGrid", "1");
        server.switches.put("realLocalCheck", "1");
        login("minor01");
        send("doShowRealNameRegister", "{\"isForce\":\"0\"}");
        // This row is hidden when the check is opened unforced; the forced flow below shows it.
        assertEquals(View.GONE, view("bjmgf_sdk_try_change_input_pwd_old").getVisibility());
        ((ClearEditTextAccHint) view("bjmgf_sdk_account_try_user_modifypp_nameEditTextId")).setEditText("李四");
        TextView grid = (TextView) view("bjmgf_sdk_auth_view_input_id_card");
        // Types one character at a time, as a player would, so the grid checks each partial input.
        for (char c : "1101059".toCharArray()) {
            grid.setText(grid.getText().toString() + c);
        }
        // The partial number already draws the birth-date error hint.
        assertEquals("出生日期有误", text("tv_pwdhint"));
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText(" 11010520150615006x ");
        // A long press on the grid offers to paste the clipboard number.
        grid.performLongClick();
        assertEquals("是否粘贴以下身份证号码", text("bjmgf_sdk_check_pasta_info_one"));
        click("bjmgf_sdk_sure");
        // The paste is kept trimmed and upper-cased, and the grid's hint follows it; the log holds no number.
        assertEquals("11010520150615006X", ((VerifyEditView) grid).getInputText());
        assertEquals(View.GONE, view("tv_pwdhint").getVisibility());
        // No log line from VerifyEditView may contain the digits typed earlier.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VerifyEditView")) {
            assertFalse(item.msg, item.msg.contains("1101059"));
        }
        click("bjmgf_sdk_bindidcard_completeId");
        waitFor(() -> message("doShowRealNameRegister") != null);
        // The accepted number is reported to the game as NONAGE and the dialog closes.
        assertTrue(message("doShowRealNameRegister").contains("\"authStatus\":\"NONAGE\""));
        assertNull(topDialog());

        send("call_certifc_change", "{\"ct_change_force\":\"0\"}");
        // Once the check is done, a further change call only toasts that real-name is complete.
        assertEquals("您已完成实名认证", toast());
    }

    @Test
    public void aChildUnderEightsIdNumberTellsTheGameYoung() {
        // Without the grid switches the number goes into the plain ID field.
        login("young01");
        send("doShowRealNameRegister", "{\"isForce\":\"0\"}");
        ((ClearEditTextAccHint) view("bjmgf_sdk_account_try_user_modifypp_nameEditTextId")).setEditText("王五");
        ((ClearEditTextAccHint) view("bjmgf_sdk_account_try_user_modifypp_passwordEditTextId")).setEditText("110105202401010014");
        click("bjmgf_sdk_bindidcard_completeId");
        waitFor(() -> message("doShowRealNameRegister") != null);
        // This number gives the status YOUNG, not NONAGE.
        assertTrue(message("doShowRealNameRegister").contains("\"authStatus\":\"YOUNG\""));
    }

    @Test
    public void theGamesStateShapesThePromptAndTheForcedPlainCheckStaysUntilASwitch() {
        login("forced01");
        // The game's certificate state 3 picks the mismatch message for the forced prompt that
        // follows.
        send("event_set_extend", "{\"extend_event\":\"set_certifc_state\",\"curr_certificate_state\":\"3\"}");
        send("call_certifc_change", "{\"ct_change_force\":\"1\"}");
        assertEquals("您填写的姓名与身份证号码不匹配，请重新填写", text("ft_tipsdialog_no_back_message"));
        click("ft_tipsdialog_no_back_negativeButton");
        // The forced flow shows the row that was hidden in the unforced opening.
        assertEquals(View.VISIBLE, view("bjmgf_sdk_try_change_input_pwd_old").getVisibility());
        ((ClearEditTextAccHint) view("bjmgf_sdk_account_try_user_modifypp_nameEditTextId")).setEditText("张三");
        ((ClearEditTextAccHint) view("bjmgf_sdk_account_try_user_modifypp_passwordEditTextId")).setEditText("110105194912310021");
        click("bjmgf_sdk_bindidcard_completeId");
        // The number is rejected on the device: a toast, and no user/bindIdCard request reaches
        // the server.
        assertEquals("身份证号码无效，请重新输入", toast());
        assertEquals(0, requestsTo("user/bindIdCard"));
        // Back does not close the forced check; only the close button leads on, to a prompt
        // offering to switch account.
        topDialog().onBackPressed();
        click("bjmgf_sdk_bindidcard_closeld");
        assertEquals("切换账号", text("ft_tipsdialog_no_back_positiveButton"));
        click("ft_tipsdialog_no_back_positiveButton");
        // Switching logs out, closes the dialog and leaves no current passport.
        assertTrue(message("doLogout") != null && topDialog() == null);
        assertNull(BaseSdkTools.getInstance().getCurrentPassPort());
    }

    @Test
    public void afterLoginTheRulesForceTheCheckOrAskForAPhone() {
        // The account is registered before the switches are set, so they apply to the login that
        // follows.
        register("rules01", "pass1234");
        server.switches.put("rzState", "1");
        server.switches.put("rzRule", "3,1,1");
        server.switches.put("w0", "[\"0-23\"]");
        loginListed();
        view("bjmgf_sdk_bindidcard_closeld");
        // Back does not dismiss the check forced at login; its close button is still shown.
        topDialog().onBackPressed();
        assertEquals(View.VISIBLE, view("bjmgf_sdk_bindidcard_closeld").getVisibility());
        ((ClearEditTextAccHint) view("bjmgf_sdk_account_try_user_modifypp_nameEditTextId")).setEditText("张三");
        ((ClearEditTextAccHint) view("bjmgf_sdk_account_try_user_modifypp_passwordEditTextId")).setEditText("11010519491231002X");
        click("bjmgf_sdk_bindidcard_completeId");
        waitFor(() -> message("doShowRealNameRegister") != null);
        // This number is reported as ADULT.
        assertTrue(message("doShowRealNameRegister").contains("\"authStatus\":\"ADULT\""));

        // An old bind time stored for this uid makes the bind-phone prompt due at the next login.
        SpUtil.setStringValue(RuntimeEnvironment.getApplication(), "bindTime" + BaseSdkTools.getInstance().getCurrentPassPort().getUid(), "2000-01-01`3");
        send("doLogout", "{}");
        loginListed();
        assertEquals("为了您的账号安全，建议绑定手机号", text("ft_tipsdialog_no_back_message"));
        // The negative button opens the SDK's activity on the phone bind page, not the game.
        click("ft_tipsdialog_no_back_negativeButton");
        assertTrue(top() instanceof BJMGFActivity);
        assertEquals("获取验证码", text("bjmgf_sdk_check_phone_getVerifyCodeBtnId"));
    }

    @Test
    public void theBindPhonePromptSkipsAnAccountThatHasAPhone() {
        login("phone01");
        click("bjmgf_sdk_dock_icon");
        click("bjmgf_sdk_account_center_phone");
        // Binds a phone from the account centre; the second user/centerInfo request is the refresh
        // after binding.
        bindPhone("13800000001");
        waitFor(() -> requestsTo("user/centerInfo") == 2);
        click("bjmgf_sdk_account_center_close");
        // The same old bind time as in the test above, but this account has a phone, so login goes
        // straight back to the game with no prompt.
        SpUtil.setStringValue(RuntimeEnvironment.getApplication(), "bindTime" + BaseSdkTools.getInstance().getCurrentPassPort().getUid(), "2000-01-01`3");
        send("doLogout", "{}");
        loginListed();
        assertTrue(top() instanceof MainActivity);
        assertNull(topDialog());
    }

    @Test
    public void aLevelInRangeOpensTheCheckOncePerLogin() {
        server.switches.put("roleCTS", "1");
        // Levels 1 to 10 open the check: 20 is out of range, 5 opens it, and 6 is in range but the
        // check was already shown this login.
        server.switches.put("roleCTRange", "1,10");
        server.switches.put("roleCTSt", "0");
        server.switches.put("roleCTWW", "0");
        login("level01");
        send("doLevelChange", "{\"roleLevel\":\"20\"}");
        assertNull(topDialog());
        send("doLevelChange", "{\"roleLevel\":\"5\"}");
        assertEquals(View.VISIBLE, view("bjmgf_sdk_bindidcard_closeld").getVisibility());
        topDialog().onBackPressed();
        assertNull(topDialog());
        send("doLevelChange", "{\"roleLevel\":\"6\"}");
        assertNull(topDialog());
    }

    @Test
    public void aGuestPromptLeadsToTheCentreOrToAnotherAccount() {
        initAndOpenLogin();
        click("bjmgf_sdk_account_login_tryTextViewId");
        waitFor(() -> message("doLogin") != null);
        idle(2100);
        // A forced change for a guest shows the upgrade prompt; its negative button opens the
        // account centre.
        send("call_tourist_change", "{\"tu_change_force\":\"1\"}");
        assertEquals("游客账号需升级为正式账号后才能继续游戏", text("ft_tipsdialog_no_back_message"));
        click("ft_tipsdialog_no_back_negativeButton");
        assertTrue(top() instanceof BJMGFActivity);
        click("bjmgf_sdk_account_center_close");
        // The forced anti-addiction query for a guest offers switching, and its positive button
        // logs out.
        send("doShowAntiAddictionQuery", "{\"isForce\":\"1\"}");
        click("ft_tipsdialog_no_back_positiveButton");
        assertTrue(message("doLogout") != null);
    }

    /** doAuth, which no prompt of AuthApi calls yet: the forced ID dialog, left only by switching. */
    @Test
    public void theForcedIdDialogBindsOrOffersTheSwitch() throws Exception {
        login("dialog01");
        // authCallBack is private, so it is read by reflection from the AuthApi instance to call
        // doAuth directly.
        Field callBack = AuthApi.class.getDeclaredField("authCallBack");
        callBack.setAccessible(true);
        ((AuthApi.AuthCallBack) callBack.get(AuthApi.getInstance())).doAuth(true);
        settle();
        // The forced ID dialog hides the bind-phone navigation and shows the switch-account
        // option.
        assertEquals(View.GONE, view("bjmgf_sdk_float_account_manager_bindphone_navigationLlId").getVisibility());
        assertEquals(View.VISIBLE, view("bjmgf_sdk_switchacc_for_force_bind").getVisibility());
        type("bjmgf_sdk_float_account_manager_bindidcard_name", "李四");
        type("bjmgf_sdk_float_account_manager_bindidcard_number", "110105201506150019");
        click("bjmgf_sdk_account_manager_bindidcard_completeId");
        // Binding a valid number closes the dialog, and the reply to the game carries NONAGE.
        waitFor(() -> topDialog() == null);
        assertTrue(message("doShowRealNameRegister").contains("\"authStatus\":\"NONAGE\""));
    }

    private void login(String account) {
        register(account, "pass1234");
        loginListed();
    }

    /** Logs in with the first saved account, past the welcome. */
    private void loginListed() {
        // Clears older messages so the doLogin wait below is only met by this login.
        UnityPlayer.messages.clear();
        initAndOpenLogin();
        ((ViewGroup) view("bjmgf_sdk_account_list_container")).getChildAt(0).performClick();
        waitFor(() -> message("doLogin") != null);
        idle(2100);
    }
}
