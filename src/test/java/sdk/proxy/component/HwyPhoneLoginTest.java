/*
 * Walks the phone-number login page. It covers the format checks on the number and the code, the
 * 60-second resend countdown, the image check the server demands on a resend, the help and
 * protocol dialogs, and the same help when the game starts through the old proxy start. Each test
 * opens the page through init and login, types into fields and clicks views by resource name. It
 * reads toasts, view texts, the requests the server recorded, and the SMS and image codes it
 * issued.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ParamsHelper;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeCheckDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.OldProxyGame;

/** Phone and SMS-code login, the image check, login help and the protocol (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class HwyPhoneLoginTest extends HwyTestBase {

    private static final String PHONE = "13800138000";

    private void openPhonePage() {
        initAndOpenLogin();
        click("bjmgf_sdk_account_login_byPhoneId");
    }

    @Test
    public void phoneCodeLoginChecksTheFormThenLogsIn() {
        openPhonePage();
        // Ten digits fail the format check, so no code is requested.
        type("bjmgf_sdk_new_phone_register_phone_number", "1380013800");
        click("bjmgf_sdk_new_phone_register_send_msg_btn");
        assertEquals("手机号格式不正确", toast());
        assertEquals(0, requestsTo("sms/loginCode"));

        type("bjmgf_sdk_new_phone_register_phone_number", PHONE);
        // The clock moves past the previous click so the next click counts.
        idle(600);
        click("bjmgf_sdk_new_phone_register_send_msg_btn");
        waitFor(() -> "短信已发送".equals(toast()));
        idle(1000);
        // One second after the send, the countdown shows 59 and the button stays disabled until it
        // ends.
        assertEquals("59秒后重发", text("bjmgf_sdk_new_phone_register_send_msg_btn"));
        assertFalse(view("bjmgf_sdk_new_phone_register_send_msg_btn").isEnabled());

        // Five digits are refused, because the code must have six.
        type("bjmgf_sdk_new_phone_register_modify_code", "12345");
        click("bjmgf_sdk_new_phone_register_page_login_in_btn");
        assertEquals("验证码为6位", toast());
        type("bjmgf_sdk_new_phone_register_modify_code", server.codeFor(PHONE));
        // The agreement box starts checked, so this click clears it and the login is refused
        // before any request.
        click("bjmgf_sdk_mobile_register_acc_checkBox");
        click("bjmgf_sdk_new_phone_register_page_login_in_btn");
        assertEquals("请先同意用户协议", toast());
        assertEquals(0, requestsTo("user/mobileLogin"));

        click("bjmgf_sdk_mobile_register_acc_checkBox");
        click("bjmgf_sdk_new_phone_register_page_login_in_btn");
        waitFor(() -> message("doLogin") != null);
        assertTrue(message("doLogin"), message("doLogin").contains("\"loginType\":\"mobile\""));
    }

    @Test
    public void aResendNeedsTheImageCheckWhichGoesOnWithTheRequest() {
        openPhonePage();
        type("bjmgf_sdk_new_phone_register_phone_number", PHONE);
        click("bjmgf_sdk_new_phone_register_send_msg_btn");
        waitFor(() -> "短信已发送".equals(toast()));
        // The first code is kept so the wait below can tell when the server has issued a new one.
        String first = server.codeFor(PHONE);
        // The full 60 s end the countdown and let the button offer a resend.
        idle(60_000);
        assertEquals("重新发送", text("bjmgf_sdk_new_phone_register_send_msg_btn"));

        click("bjmgf_sdk_new_phone_register_send_msg_btn");
        waitFor(() -> topDialog() instanceof VerifyCodeCheckDialog);
        // The picture arrives asynchronously; the check waits until it is a bitmap.
        waitFor(() -> ((ImageView) view("bjmgf_sdk_verifycode_for_login_pic")).getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) ((ImageView) view("bjmgf_sdk_verifycode_for_login_pic")).getDrawable()).getBitmap();
        // The picture keeps a 68:28 width-to-height ratio, compared by cross-multiplying to avoid
        // integer division: 136 by 56 gives 68·56 = 28·136 = 3808.
        assertEquals(68 * picture.getHeight(), 28 * picture.getWidth());
        // The image request is the last one the server got, and its imgKey names the answer.
        String imgKey = server.requests.get(server.requests.size() - 1).get("imgKey");

        type("bjmgf_sdk_check_verfiy_code_for_login", "abcd");
        click("bjmgf_sdk_sure");
        waitFor(() -> "图片验证码错误".equals(toast()));
        // A wrong answer leaves the check dialog open, so its sure button is still found.
        assertNotNull(view("bjmgf_sdk_sure"));

        // The right answer goes out with the SMS request, so the server issues a new code.
        type("bjmgf_sdk_check_verfiy_code_for_login", server.captchaFor(imgKey));
        click("bjmgf_sdk_sure");
        waitFor(() -> !first.equals(server.codeFor(PHONE)));
        // The server has the new code before its answer closes the check on the main looper.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof VerifyCodeCheckDialog && d.isShowing()));
        // The countdown starts again from 60 after the second send.
        assertEquals("60秒后重发", text("bjmgf_sdk_new_phone_register_send_msg_btn"));
    }

    @Test
    public void helpCopiesThePublicNumberAndTheOtherHelpDialogsClose() {
        openPhonePage();
        click("bjmgf_sdk_login_help");
        click("bjmgf_sdk_login_tips_warn_content_tv");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The help tip copies the service number to the clipboard.
        assertEquals("800012345", clipboard.getText().toString());
        assertEquals("客服号码已复制", toast());
        click("bjmgf_sdk_login_problem_page_close_button");

        // Each help dialog closes with its own button and leaves the phone page in place.
        click("bjmgf_sdk_modify_code_not_receiver_tv");
        assertTrue(text("bjmgf_sdk_modify_msg_text").startsWith("请确认手机号正确"));
        click("bjmgf_sdk_protocolCloseImageViewId");
        click("bjmgf_sdk_account_register_protocolTextViewId");
        assertTrue(text("bjmgf_sdk_protocol_text").startsWith("用户协议"));
        click("bjmgf_sdk_protocolCloseImageViewId");
        assertNotNull(view("bjmgf_sdk_new_phone_register_page_login_in_btn"));
    }

    @Test
    public void theOldSetsHelpCopiesTheWholePublicNumber() {
        // gameAssetsType 0 as the start runs it: sdk.xml's Plugins, the hwy plug-in's params.
        OldProxyGame.launch(ParamsHelper.defaultParams.getString("Plugins"));
        try {
            send("doInit", "{}");
            // This start runs init through the channel component, so the wait is on the component
            // being initialised rather than on a game message.
            waitFor(() -> Util.getChannelComponent().isInit());
            send("doLogin", "{}");
            // Gives the login dialog time to open past its auto-login check before the splash
            // button is clicked.
            idle(1100);
            click("bjmgf_sdk_splash_haved_btn");
            click("bjmgf_sdk_login_help");
            click("bjmgf_sdk_login_tips_warn_content_tv");
            ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("800012345", clipboard.getText().toString());
        } finally {
            // The flag is set back to true in finally, so a failed assertion still leaves it as
            // the other tests use it.
            Util.isResolveSdkXml = true;
        }
    }
}
