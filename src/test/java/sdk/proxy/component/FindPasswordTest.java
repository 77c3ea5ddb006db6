package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.widget.ClearEditText;
import com.unity3d.player.UnityPlayer;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen.FindPwdCenterViewFullScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find password in the login dialog and on the full-screen pages, and forgot account. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends HwyTestBase {

    /** The full-screen activity on top, while it runs. */
    protected Activity top;

    @Test
    public void dialogFindsByPhoneChecksTheCodeSetsThePasswordAndItLogsIn() {
        register("alpha01", "pass1234");
        server.bind("alpha01", "13800000001", "");
        openFindPage();
        type("bjmgf_sdk_find_pwd_nameEditTextId", "alpha01");
        click("bjmgf_sdk_find_password_nextStepBtnId");
        waitFor(() -> has("ft_tipsdialog_no_back_message") && text("ft_tipsdialog_no_back_message").contains("138****0001"));
        idle(600);
        click("ft_tipsdialog_no_back_negativeButton");
        waitFor(() -> has("bjmgf_sdk_checkCode_sendPhoneTextViewId"));
        assertTrue(text("bjmgf_sdk_checkCode_sendPhoneTextViewId").endsWith("138****0001"));
        type("bjmgf_sdk_check_verifyCode_contentEditTextId", server.codeFor("13800000001"));
        click("bjmgf_sdk_checkCode_nextStepBtnId");
        waitFor(() -> has("bjmgf_sdk_reset_password_sureBtnId"));

        type("bjmgf_sdk_reset_password_editTextId", "alpha01");
        click("bjmgf_sdk_reset_password_sureBtnId");
        assertEquals("密码不能与账号相同", toast());
        type("bjmgf_sdk_reset_password_editTextId", "newpass99");
        click("bjmgf_sdk_reset_password_sureBtnId");
        waitFor(() -> has("bjmgf_sdk_account_login_buttonId"));
        assertEquals("密码已修改，请重新登录", toast());
        assertEquals("alpha01", ((ClearEditText) view("bjmgf_sdk_account_login_nameEditTextId")).getEditText());
        type("bjmgf_sdk_account_login_passwordEditTextId", "newpass99");
        idle(1100);
        click("bjmgf_sdk_account_login_buttonId");
        waitFor(() -> message("doLogin") != null);
    }

    @Test
    public void dialogFindsByEmailAsksWhichWhenBothAndSendsToTheNumberWhenNeither() {
        register("bravo02", "pass1234");
        server.bind("bravo02", "", "b@mail.example");
        openFindPage();
        type("bjmgf_sdk_find_pwd_nameEditTextId", "bravo02");
        click("bjmgf_sdk_find_password_nextStepBtnId");
        waitFor(() -> has("ft_tipsdialog_no_back_message") && text("ft_tipsdialog_no_back_message").contains("b@mail.example"));
        idle(600);
        click("ft_tipsdialog_no_back_negativeButton");
        waitFor(() -> has("bjmgf_sdk_email_checkCode_nextStepBtnId"));
        type("bjmgf_sdk_email_check_verifyCode_contentEditTextId", server.codeFor("b@mail.example"));
        click("bjmgf_sdk_email_checkCode_nextStepBtnId");
        waitFor(() -> has("bjmgf_sdk_reset_password_sureBtnId"));
        type("bjmgf_sdk_reset_password_editTextId", "newpass99");
        click("bjmgf_sdk_reset_password_sureBtnId");
        waitFor(() -> has("bjmgf_sdk_account_login_buttonId"));

        server.bind("bravo02", "13800000002", "b@mail.example");
        click("bjmgf_sdk_account_login_forgetTextViewId");
        type("bjmgf_sdk_find_pwd_nameEditTextId", "bravo02");
        idle(1100);
        click("bjmgf_sdk_find_password_nextStepBtnId");
        waitFor(() -> has("bjmgf_sdk_find_password_splash_phone"));
        idle(600);
        click("bjmgf_sdk_find_password_splash_phone");
        waitFor(() -> has("bjmgf_sdk_checkCode_nextStepBtnId"));

        server.bind("bravo02", "", "");
        click("bjmgf_sdk_back");
        idle(1100);
        click("bjmgf_sdk_find_password_nextStepBtnId");
        waitFor(() -> has("ft_tipsdialog_no_back_message"));
        assertEquals("该账号未绑定手机和邮箱，请联系客服：10001", text("ft_tipsdialog_no_back_message"));
    }

    @Test
    public void fullScreenFindsThroughTheChoiceThenSwitchesThePlayerOut() {
        register("charlie3", "pass1234");
        server.bind("charlie3", "13800000003", "c@mail.example");
        send("doLogin", "{}");
        idle(1100);
        ((ViewGroup) view("bjmgf_sdk_account_list_container")).getChildAt(0).performClick();
        waitFor(() -> message("doLogin") != null);
        idle(2100);
        UnityPlayer.messages.clear();

        openFullScreen(FindPwdCenterViewFullScreen.class.getName());
        type("bjmgf_sdk_float_account_manager_bindphone_editTextId", "charlie3");
        click("bjmgf_sdk_account_manager_bindphone_nextId");
        waitFor(() -> has("bjmgf_sdk_find_password_splash_email"));
        idle(600);
        click("bjmgf_sdk_find_password_splash_email");
        waitFor(() -> has("bjmgf_sdk_check_bindemail_getVerifyCodeBtnId"));
        assertTrue(text("bjmgf_sdk_check_bindemail_getVerifyCodeBtnId").endsWith("秒后可重新获取"));
        assertFalse(view("bjmgf_sdk_check_bindemail_getVerifyCodeBtnId").isEnabled());
        idle(60000);
        assertEquals("重新发送", text("bjmgf_sdk_check_bindemail_getVerifyCodeBtnId"));
        type("bjmgf_sdk_float_account_manager_bindemail_editTextId", server.codeFor("c@mail.example"));
        click("bjmgf_sdk_account_manager_bindemail_nextId");
        waitFor(() -> has("bjmgf_sdk_float_account_manager_bindphone_backLlId"));
        type("bjmgf_sdk_float_account_manager_bindemail_editTextId", "newpass99");
        click("bjmgf_sdk_account_manager_bindemail_nextId");
        waitFor(() -> top.isFinishing());
        assertNotNull(message("doLogout"));

        top = null;
        send("doLogin", "{}");
        idle(1100);
        assertEquals("13800000003", ((ClearEditText) view("bjmgf_sdk_account_login_nameEditTextId")).getEditText());
        type("bjmgf_sdk_account_login_passwordEditTextId", "newpass99");
        idle(1100);
        click("bjmgf_sdk_account_login_buttonId");
        waitFor(() -> message("doLogin") != null);
    }

    @Test
    public void aWrongOrExpiredCodeOrAnUnknownAccountShowsItsMessageAndStays() {
        register("delta04", "pass1234");
        server.bind("delta04", "13800000004", "");
        openFullScreen(FindPwdCenterViewFullScreen.class.getName());
        type("bjmgf_sdk_float_account_manager_bindphone_editTextId", "nobody9");
        click("bjmgf_sdk_account_manager_bindphone_nextId");
        waitFor(() -> "账号不存在".equals(toast()));

        type("bjmgf_sdk_float_account_manager_bindphone_editTextId", "delta04");
        click("bjmgf_sdk_account_manager_bindphone_nextId");
        waitFor(() -> has("ft_tipsdialog_no_back_negativeButton"));
        idle(600);
        click("ft_tipsdialog_no_back_negativeButton");
        waitFor(() -> has("bjmgf_sdk_account_manager_checkphone_completeId"));
        String first = server.codeFor("13800000004");
        type("bjmgf_sdk_float_account_manager_checkphone_editTextId", first.equals("000000") ? "000001" : "000000");
        click("bjmgf_sdk_account_manager_checkphone_completeId");
        waitFor(() -> "验证码错误".equals(toast()));
        idle(60000);
        click("bjmgf_sdk_check_phone_getVerifyCodeBtnId");
        waitFor(() -> "验证码已发送".equals(toast()));
        type("bjmgf_sdk_float_account_manager_checkphone_editTextId", first);
        click("bjmgf_sdk_account_manager_checkphone_completeId");
        waitFor(() -> "验证码已过期，请重新获取".equals(toast()));
        assertTrue(has("bjmgf_sdk_account_manager_checkphone_completeId"));
    }

    /** From the stored-account list of the login dialog to the find-password page. */
    private void openFindPage() {
        initAndOpenLogin();
        click("bjmgf_sdk_account_list_other");
        click("bjmgf_sdk_splash_haved_btn");
        click("bjmgf_sdk_account_login_forgetTextViewId");
    }

    /** Starts BJMGFActivity with the page, as the account centre does. */
    protected void openFullScreen(String page) {
        Activity game = controller.get();
        game.startActivity(new Intent(game, BJMGFActivity.class).putExtra("Page_Class_Name_Key", page));
        startedActivity();
    }

    /** Runs the activity last asked for. */
    protected void startedActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** The activity on top unless one of its own dialogs covers it. */
    @Override
    protected View view(String name) {
        Dialog dialog = topDialog();
        if (top == null || top.isFinishing() || (dialog != null && activityOf(dialog.getContext()) == top)) {
            return super.view(name);
        }
        View found = top.findViewById(top.getResources().getIdentifier(name, "id", top.getPackageName()));
        if (found == null) {
            throw new AssertionError("no view " + name);
        }
        return found;
    }

    protected boolean has(String name) {
        try {
            return view(name) != null;
        } catch (AssertionError | NullPointerException e) {
            return false;
        }
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
