/*
 * Walks the password and account recovery flows of the login dialog and of the full-screen pages
 * hosted in BJMGFActivity. The fake server's bindings are rewritten with server.bind between
 * steps. This shows how the flow branches: phone only, email only, both (a choice page) or neither
 * (a tip naming the support number). Activities the SDK starts are not run by Robolectric on their
 * own, so startedActivity builds the next started intent and keeps it in top and topController.
 * The overridden view then looks up ids in that activity, falling back to the base lookup when top
 * is null, finishing, or covered by one of its own dialogs. Setting top back to null sends lookups
 * to the game's login dialog again.
 */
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.friendtime.foundation.bean.AppInfoData;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.widget.ClearEditText;
import com.unity3d.player.UnityPlayer;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen.FindPwdCenterViewFullScreen;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen.ForgotAccountPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Find password in the login dialog and on the full-screen pages, and forgot account. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends HwyTestBase {

    /** The full-screen activity on top, while it runs. */
    protected Activity top;
    /**
     * Controller of the activity held in top, kept so a test can drive it through pause, stop and
     * destroy.
     */
    private ActivityController<? extends Activity> topController;

    @Test
    public void dialogFindsByPhoneChecksTheCodeSetsThePasswordAndItLogsIn() {
        register("alpha01", "pass1234");
        // The account has a phone only, so the dialog offers that phone directly.
        server.bind("alpha01", "13800000001", "");
        openFindPage();
        type("bjmgf_sdk_find_pwd_nameEditTextId", "alpha01");
        click("bjmgf_sdk_find_password_nextStepBtnId");
        // The tip names the phone masked as 138****0001 before any code is sent.
        waitFor(() -> has("ft_tipsdialog_no_back_message") && text("ft_tipsdialog_no_back_message").contains("138****0001"));
        idle(600);
        // In this tip the negative button is the one that goes on to the code page.
        click("ft_tipsdialog_no_back_negativeButton");
        waitFor(() -> has("bjmgf_sdk_checkCode_sendPhoneTextViewId"));
        assertTrue(text("bjmgf_sdk_checkCode_sendPhoneTextViewId").endsWith("138****0001"));
        type("bjmgf_sdk_check_verifyCode_contentEditTextId", server.codeFor("13800000001"));
        click("bjmgf_sdk_checkCode_nextStepBtnId");
        waitFor(() -> has("bjmgf_sdk_reset_password_sureBtnId"));

        // A password equal to the account name is refused with a toast before any reset request.
        type("bjmgf_sdk_reset_password_editTextId", "alpha01");
        click("bjmgf_sdk_reset_password_sureBtnId");
        assertEquals("密码不能与账号相同", toast());
        type("bjmgf_sdk_reset_password_editTextId", "newpass99");
        click("bjmgf_sdk_reset_password_sureBtnId");
        waitFor(() -> has("bjmgf_sdk_account_login_buttonId"));
        assertEquals("密码已修改，请重新登录", toast());
        // After the reset the login page comes back with the account name already filled in.
        assertEquals("alpha01", ((ClearEditText) view("bjmgf_sdk_account_login_nameEditTextId")).getEditText());
        type("bjmgf_sdk_account_login_passwordEditTextId", "newpass99");
        // Time is advanced between typing the password and tapping login.
        idle(1100);
        click("bjmgf_sdk_account_login_buttonId");
        waitFor(() -> message("doLogin") != null);
    }

    @Test
    public void dialogFindsByEmailAsksWhichWhenBothAndSendsToTheNumberWhenNeither() {
        // Covers three binding states of one account in turn: email only goes straight to the
        // email code page, both leads to the choice page, and neither ends at the support tip.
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

        // server.bind replaces the account's bindings, so the same account now has both a phone
        // and an email.
        server.bind("bravo02", "13800000002", "b@mail.example");
        click("bjmgf_sdk_account_login_forgetTextViewId");
        type("bjmgf_sdk_find_pwd_nameEditTextId", "bravo02");
        idle(1100);
        click("bjmgf_sdk_find_password_nextStepBtnId");
        waitFor(() -> has("bjmgf_sdk_find_password_splash_phone"));
        idle(600);
        click("bjmgf_sdk_find_password_splash_phone");
        waitFor(() -> has("bjmgf_sdk_checkCode_nextStepBtnId"));

        // With the bindings cleared, going back to the find page keeps the typed name, so the next
        // tap retries the same account.
        server.bind("bravo02", "", "");
        click("bjmgf_sdk_back");
        idle(1100);
        click("bjmgf_sdk_find_password_nextStepBtnId");
        waitFor(() -> has("ft_tipsdialog_no_back_message"));
        // The expected text is built from getCurrentPublicNumber, so it follows whatever support
        // number the SDK holds.
        assertEquals("该账号未绑定手机和邮箱，请联系客服：" + BJMGFSDKTools.getInstance().getCurrentPublicNumber(RuntimeEnvironment.getApplication()), text("ft_tipsdialog_no_back_message"));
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
        // Clearing the messages makes the later doLogout and doLogin checks see only messages sent
        // after this point.
        UnityPlayer.messages.clear();

        click("bjmgf_sdk_dock_icon");
        // The dock tap only requests BJMGFActivity; this builds it so the centre's views can be
        // found.
        startedActivity();
        click("bjmgf_sdk_account_center_findpwd");
        type("bjmgf_sdk_float_account_manager_bindphone_editTextId", "charlie3");
        click("bjmgf_sdk_account_manager_bindphone_nextId");
        waitFor(() -> has("bjmgf_sdk_find_password_splash_email"));
        idle(600);
        click("bjmgf_sdk_find_password_splash_email");
        waitFor(() -> has("bjmgf_sdk_check_bindemail_getVerifyCodeBtnId"));
        // After sending, the button shows a countdown ending in 秒后可重新获取 and is disabled; once 60
        // 000 ms have passed it reads 重新发送.
        assertTrue(text("bjmgf_sdk_check_bindemail_getVerifyCodeBtnId").endsWith("秒后可重新获取"));
        assertFalse(view("bjmgf_sdk_check_bindemail_getVerifyCodeBtnId").isEnabled());
        idle(60000);
        assertEquals("重新发送", text("bjmgf_sdk_check_bindemail_getVerifyCodeBtnId"));
        type("bjmgf_sdk_float_account_manager_bindemail_editTextId", server.codeFor("c@mail.example"));
        click("bjmgf_sdk_account_manager_bindemail_nextId");
        waitFor(() -> has("bjmgf_sdk_float_account_manager_bindphone_backLlId"));
        // The page after the code check reuses the same input id for the new password.
        type("bjmgf_sdk_float_account_manager_bindemail_editTextId", "newpass99");
        click("bjmgf_sdk_account_manager_bindemail_nextId");
        // Saving the password finishes the full-screen activity and logs the player out of the
        // game.
        waitFor(() -> top.isFinishing());
        assertNotNull(message("doLogout"));

        // With top cleared, view goes back to the base lookup, which finds the game's login
        // dialog.
        top = null;
        send("doLogin", "{}");
        idle(1100);
        // The login field is filled with the bound phone rather than the account name.
        assertEquals("13800000003", ((ClearEditText) view("bjmgf_sdk_account_login_nameEditTextId")).getEditText());
        type("bjmgf_sdk_account_login_passwordEditTextId", "newpass99");
        idle(1100);
        click("bjmgf_sdk_account_login_buttonId");
        waitFor(() -> message("doLogin") != null);
    }

    @Test
    public void aWrongOrExpiredCodeOrAnUnknownAccountShowsItsMessageAndStays() {
        register("delta04", "pass1234");
        openFullScreen(FindPwdCenterViewFullScreen.class.getName());
        type("bjmgf_sdk_float_account_manager_bindphone_editTextId", "nobody9");
        click("bjmgf_sdk_account_manager_bindphone_nextId");
        // An unknown account only raises a toast and leaves the page open.
        waitFor(() -> "账号不存在".equals(toast()));

        type("bjmgf_sdk_float_account_manager_bindphone_editTextId", "delta04");
        click("bjmgf_sdk_account_manager_bindphone_nextId");
        waitFor(() -> has("ft_tipsdialog_no_back_message"));
        // Here the support number is read with top as the context.
        assertEquals("该账号未绑定手机和邮箱，请联系客服：" + BJMGFSDKTools.getInstance().getCurrentPublicNumber(top), text("ft_tipsdialog_no_back_message"));
        click("ft_tipsdialog_no_back_positiveButton");
        // The positive button closes the tip; binding a phone only afterwards lets the same page,
        // retapped, reach the code step.
        server.bind("delta04", "13800000004", "");
        idle(600);
        click("bjmgf_sdk_account_manager_bindphone_nextId");
        waitFor(() -> has("ft_tipsdialog_no_back_negativeButton"));
        idle(600);
        click("ft_tipsdialog_no_back_negativeButton");
        waitFor(() -> has("bjmgf_sdk_account_manager_checkphone_completeId"));
        String first = server.codeFor("13800000004");
        // Types whichever of 000000 and 000001 differs from the real code, so the code is surely
        // wrong: if the server sent 000000, 000001 is typed.
        type("bjmgf_sdk_float_account_manager_checkphone_editTextId", first.equals("000000") ? "000001" : "000000");
        click("bjmgf_sdk_account_manager_checkphone_completeId");
        waitFor(() -> "验证码错误".equals(toast()));
        // Waiting out the 60 s countdown enables the resend button; the new send makes the first
        // code expired rather than merely wrong.
        idle(60000);
        click("bjmgf_sdk_check_phone_getVerifyCodeBtnId");
        waitFor(() -> "验证码已发送".equals(toast()));
        type("bjmgf_sdk_float_account_manager_checkphone_editTextId", first);
        click("bjmgf_sdk_account_manager_checkphone_completeId");
        waitFor(() -> "验证码已过期，请重新获取".equals(toast()));
        // After each failure the code page stays open.
        assertTrue(has("bjmgf_sdk_account_manager_checkphone_completeId"));
    }

    @Test
    public void forgotAccountByEmailResetsThePasswordAndTheAccountLogsIn() {
        register("echo005", "pass1234");
        server.bind("echo005", "", "e@mail.example");
        openFindPage();
        // The forget-account link on the login page starts a full-screen activity, which
        // startedActivity then runs.
        click("bjmgf_sdk_account_login_forgetPasswordTextViewId");
        startedActivity();
        click("bjmgf_sdk_forgot_account_by_email");
        type("bjmgf_sdk_float_account_manager_bindphone_editTextId", "e@mail.example");
        click("bjmgf_sdk_account_manager_bindphone_nextId");
        waitFor(() -> has("bjmgf_sdk_account_manager_bindemail_nextId"));
        type("bjmgf_sdk_float_account_manager_bindemail_editTextId", server.codeFor("e@mail.example"));
        click("bjmgf_sdk_account_manager_bindemail_nextId");
        // The code step is done once the next page's view with this id is present.
        waitFor(() -> has("bjmgf_sdk_check_phone_getVerifyCodeBtnId"));
        type("bjmgf_sdk_float_account_manager_bindemail_editTextId", "newpass99");
        click("bjmgf_sdk_account_manager_bindemail_nextId");
        waitFor(() -> top.isFinishing());
        assertNotNull(message("doLogout"));

        top = null;
        send("doLogin", "{}");
        idle(1100);
        // Unlike the phone-found account in the full-screen test, this login field is filled with
        // the account name.
        assertEquals("echo005", ((ClearEditText) view("bjmgf_sdk_account_login_nameEditTextId")).getEditText());
        type("bjmgf_sdk_account_login_passwordEditTextId", "newpass99");
        click("bjmgf_sdk_account_login_buttonId");
        waitFor(() -> message("doLogin") != null);
    }

    @Test
    public void forgotAccountByPhoneLogsTheAccountInWithTheWelcomeAndTheNextLoginHasTheDock() {
        register("foxtrot6", "pass1234");
        server.bind("foxtrot6", "13800000006", "");
        openFindPage();
        click("bjmgf_sdk_account_login_forgetPasswordTextViewId");
        startedActivity();
        click("bjmgf_sdk_forgot_account_by_phone");
        type("bjmgf_sdk_new_phone_register_phone_number", "13800000006");
        idle(600);
        // Time is advanced after typing the number before the send tap.
        click("bjmgf_sdk_new_phone_register_send_msg_btn");
        waitFor(() -> "短信已发送".equals(toast()));
        type("bjmgf_sdk_new_phone_register_modify_code", server.codeFor("13800000006"));
        click("bjmgf_sdk_new_phone_register_page_login_in_btn");
        waitFor(() -> message("doLogin") != null);
        // The phone login finishes the full-screen activity, and the game's welcome text names the
        // phone.
        assertTrue(top.isFinishing());
        assertEquals("13800000006，欢迎进入游戏", text("bjmgf_sdk_welcome_text"));
        assertTrue(message("doLogin").contains("100001"));

        send("doLogout", "{}");
        UnityPlayer.messages.clear();
        send("doLogin", "{}");
        idle(1100);
        // After logging out, the account recovered by phone is in the stored list, and logging in
        // from it brings up the dock icon.
        click("bjmgf_sdk_account_list_item");
        waitFor(() -> message("doLogin") != null);
        idle(2100);
        assertTrue(view("bjmgf_sdk_dock_icon").isShown());
    }

    @Test
    public void theAppealPageLoadsTheServersPageAndHandsItAPickedImage() throws Exception {
        // A fixed device id is set so the appeal URL below has a known deviceid parameter.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        send("doInit", "{}");
        waitFor(() -> message("doInit") != null);
        openFullScreen(ForgotAccountPage.class.getName());
        click("bjmgf_sdk_forgot_account_appeal");
        startedActivity();
        WebView web = (WebView) view("bjmgf_sdk_user_service_web_view");
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("找回账号", text("bjmgf_sdk_web_view_title"));
        // The page is served by the local fake server; the query carries the device id, the
        // product id from AppInfoData and the game name.
        assertEquals("http://127.0.0.1:18086/appeal?type=account&deviceid=860000000000001&gameid="
                + AppInfoData.getProductId() + "&gamename=Security", url);

        // The WebView's part: the page, its title, the end of loading.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("<input type=\"file\""));
        // The (?s) flag lets . match line breaks, so the replacement keeps only the text between
        // the title tags.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, page.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Once loading is reported finished, the content layout shows and the error and loading
        // layouts are hidden.
        assertEquals(View.VISIBLE, view("bjmgf_sdk_web_view_content_layout").getVisibility());
        assertEquals(View.GONE, view("bjmgf_sdk_welfare_web_view_error_layout").getVisibility());
        assertEquals(View.GONE, view("bjmgf_sdk_welfare_web_view_loading_layout").getVisibility());

        // A one-element array holds what the chooser callback receives, since the lambda can only
        // write into an effectively final variable.
        Uri[][] chosen = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null);
        Intent pick = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        // A 1200 by 900 PNG is written to the cache dir to act as the picked picture.
        Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        shadowOf(top).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        File copy = new File(chosen[0][0].getPath());
        // The picked result is copied to hwy/face.png on external storage, and that copy's Uri is
        // what the page receives.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "hwy/face.png"), copy);
        assertTrue(copy.length() > 0);
        // Destroying the activity deletes the copy, as the exists check proves.
        topController.pause().stop().destroy();
        assertFalse(copy.exists());
    }

    /** From the stored-account list of the login dialog to the find-password page. */
    private void openFindPage() {
        // Each tap lands on the game's login dialog, because top is still null when this runs.
        initAndOpenLogin();
        click("bjmgf_sdk_account_list_other");
        click("bjmgf_sdk_splash_haved_btn");
        click("bjmgf_sdk_account_login_forgetTextViewId");
    }

    /** Starts BJMGFActivity with the page, as the account centre does. */
    protected void openFullScreen(String page) {
        Activity game = controller.get();
        // The Page_Class_Name_Key extra names the page class BJMGFActivity shows.
        game.startActivity(new Intent(game, BJMGFActivity.class).putExtra("Page_Class_Name_Key", page));
        startedActivity();
    }

    /** Runs the activity last asked for. */
    protected void startedActivity() {
        // Takes and consumes the application's next started intent; if none was started, next is
        // null and the call fails.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // setup runs the activity through create, start and resume with the same intent, so
            // its extras reach it.
            topController = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            top = topController.get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion rather than a checked
            // exception.
            throw new AssertionError(e);
        }
        settle();
    }

    /** The activity on top unless one of its own dialogs covers it. */
    @Override
    protected View view(String name) {
        Dialog dialog = topDialog();
        // The base lookup is used when no activity is on top, when it is finishing, or when the
        // top dialog belongs to it, so views in its own dialogs are found there.
        if (top == null || top.isFinishing() || (dialog != null && activityOf(dialog.getContext()) == top)) {
            return super.view(name);
        }
        View found = top.findViewById(top.getResources().getIdentifier(name, "id", top.getPackageName()));
        if (found == null) {
            // A missing id throws AssertionError, which has and polling callers treat as not there
            // yet.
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
        // Dialog contexts are often wrappers, so base contexts are unwrapped until an Activity is
        // reached.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
