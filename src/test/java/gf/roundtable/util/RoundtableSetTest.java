/*
 * Tests run the HwyTestBase harness with OldProxyGame as the host, loading the hwy, hwy_android,
 * xinge and sfdmp plug-ins. Game events go in through send, and replies are read back from
 * Cocos2dxLuaJavaBridge.calls, which is cleared before each test. lua finds a reply by its event
 * name. After each test Util.isResolveSdkXml is set back to true so the next launch reads sdk.xml
 * again.
 */
package gf.roundtable.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.GF.framework.SDKProxyManager;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.pool.ComponentPool;
import com.nordaza.statservice.StatModel;
import com.nordaza.statservice.StatViewPage;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;

import sdk.proxy.component.HwyTestBase;
import start.OldProxyGame;
import sdk.proxy.mediator.BJMDmpMediator;
import sdk.proxy.mediator.BJMGFMediator;
import sdk.proxy.mediator.BJMXGPushMediator;
import sdk.proxy.mediator.ResponseHandler;

/** gameAssetsType 0: the old proxy's set, the roundtable plug-ins, with a cocos2d-x game (stand-ins) as the host. */
@RunWith(RobolectricTestRunner.class)
public class RoundtableSetTest extends HwyTestBase {

    @Override
    protected ActivityController<? extends Activity> launch() {
        // The comma-separated titles choose which plug-ins this launch loads.
        return OldProxyGame.launch("hwy,hwy_android,xinge,sfdmp");
    }

    @Before
    public void oldProxySet() {
        Cocos2dxLuaJavaBridge.calls.clear();
    }

    @After
    public void readSdkXmlAgain() {
        Util.isResolveSdkXml = true;
    }

    /**
     * This returns the first call whose JSON starts with the given event, or null, so waitFor can
     * poll it.
     */
    private String lua(String event) {
        for (String call : Cocos2dxLuaJavaBridge.calls) {
            if (call.startsWith("OnProxyToGameEvent {\"event\":\"" + event + "\"")) {
                return call;
            }
        }
        return null;
    }

    @Test
    public void thePluginsReplaceTheRouterTwinsAndTheGamesEventsReachThem() throws Exception {
        BaseComponent channel = Util.getChannelComponent();
        assertTrue(channel.getObj() instanceof BJMGFMediator);
        // One component answers both titles, hwy_android and hwy.
        assertSame(channel, ComponentPool.getInstance().getComponentByTitle("hwy_android"));
        assertTrue(channel.getTitles().contains("hwy"));
        assertTrue(ComponentPool.getInstance().getComponentByTitle("xinge").getObj() instanceof BJMXGPushMediator);
        assertTrue(ComponentPool.getInstance().getComponentByTitle("sfdmp").getObj() instanceof BJMDmpMediator);
        assertTrue(FTMediator.getInstance().navigation(sdk.protocol.ICollectProtocol.class) instanceof sdk.proxy.component.CollectionComponent);
        // The channel getter and the IHWYProtocol route both give the same mediator object.
        assertSame(channel.getObj(), FTMediator.getInstance().getChannel());
        assertSame(channel.getObj(), FTMediator.getInstance().navigation(sdk.protocol.IHWYProtocol.class));

        send("doInit", "{\"isInReviewState\":\"0\"}");
        waitFor(() -> lua("doInit") != null);
        assertTrue(channel.isInit());
        assertNotNull(SDKProxyManager.GetSDKValue("Uuid"));
        assertEquals("", ((BJMGFMediator) channel.getObj()).token());
        // The doInit reply carries omCode equal to the Uuid the SDK reports.
        assertTrue(lua("doInit"), lua("doInit").contains("\"omCode\":\"" + SDKProxyManager.GetSDKValue("Uuid") + "\""));
        // collect.await waits for the DMP init collect line, which must be sent with appId 10001.
        assertTrue(collect.await(" eb= em=DMP ep=dmp_init").startsWith("collectEvent appId=10001 "));

        send("doLogin", "{}");
        // idle(1100) runs the delayed screens before the register button is clicked.
        idle(1100);
        click("bjmgf_sdk_splash_register_btn");
        type("bjmgf_sdk_account_register_nameEditTextId", "cocos01");
        type("bjmgf_sdk_account_register_passwordEditTextId", "pass1234");
        click("bjmgf_sdk_account_register_buttonId");
        waitFor(() -> lua("doLogin") != null);
        assertTrue(lua("doLogin"), lua("doLogin").contains("\"loginType\":\"register\""));
        assertNotNull(collect.await(" eb= em=DMP ep=dmp_sdk_login_finish"));
        idle(2100);
        send("doEnterGame", "{\"serverId\":\"s1\",\"roleId\":\"r1\"}");
        // Entering the game makes the push plug-in send a device token to the game and store it in
        // the push preferences.
        waitFor(() -> lua("event_push_token") != null);
        assertTrue(lua("event_push_token"), lua("event_push_token").contains("\"deviceToken\":\""));
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE);
        assertNotNull(push.getString("token", null));
        send("doLogout", "{}");
        assertNotNull(lua("doLogout"));

        send("doBindPushTag", "{\"bindPushTagValue\":\"vip\"}");
        // The bound tag is kept in the tags set of the push preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE)
                .getStringSet("tags", null).contains("vip"));
    
        send("doExitGame", "{}");
        // The exit event shows the exit dialog, whose message view must hold the expected text.
        assertEquals("确定要退出游戏吗？", text("bjmgf_sdk_exit_dialog_message"));

        // The host's end reaches the push plug-in: it unregisters.
        controller.pause().stop().destroy();
        assertNull(push.getString("token", null));
    }

    @Test
    public void theCocosHostRunsAloneAndItsPauseEndsTheDmpPageTime() throws Exception {
        assertNull(UnityPlayer.currentActivity);
        // The host's resume opened its page in the stats (sfdmp); the pause ends it.
        StatViewPage page = StatModel.getViewList().get(StatModel.getViewList().size() - 1);
        assertEquals(0, page.getDuration());
        Thread.sleep(30);
        controller.pause();
        assertTrue(page.getDuration() >= 30);
    }

    /** An init value the plug-in cannot read (a review state that is no number): the game hears that the init failed. */
    @Test
    public void anInitValueThePluginCannotReadFailsTheInit() {
        send("doInit", "{\"isInReviewState\":\"no\"}");
        waitFor(() -> lua("doInit") != null);
        // A failed init answers with empty params.
        assertEquals("OnProxyToGameEvent {\"event\":\"doInit\",\"params\":{}}", lua("doInit"));
        // The game's init values stay global: the next test's init reads a number again.
        send("doInit", "{\"isInReviewState\":\"0\"}");
    }

    /** The game's bind API (event_set_extend, bind_extend) reaches the channel plug-in, BJMGFMediator. */
    @Test
    public void theGamesBindCallsReachTheChannelPlugin() {
        send("doInit", "{}");
        waitFor(() -> lua("doInit") != null);
        send("doLogin", "{}");
        idle(1100);
        click("bjmgf_sdk_splash_register_btn");
        type("bjmgf_sdk_account_register_nameEditTextId", "cocos02");
        type("bjmgf_sdk_account_register_passwordEditTextId", "pass1234");
        click("bjmgf_sdk_account_register_buttonId");
        waitFor(() -> lua("doLogin") != null);
        // A code is sent to the number, then checked with the code the server issued for it.
        // Unbinding takes an empty param and is confirmed with that number's code.
        bind("send_phone_code", "13800138000");
        waitFor(() -> lua("event_send_bind_code") != null);
        bind("check_phone_code", server.codeFor("13800138000"));
        waitFor(() -> lua("event_bind_action") != null);
        assertNotNull(lua("event_bind_success"));
        bind("send_unbind_code", "");
        waitFor(() -> lua("event_send_unbind_code") != null);
        bind("check_unbind_code", server.codeFor("13800138000"));
        waitFor(() -> lua("event_unbind_success") != null);
    }

    /** The SDK's own update check answers the roundtable's dialog: a forced APK is downloaded and installed, once. */
    @Test
    public void theInitRepliesForcedUpdateDownloadsAndInstallsTheApk() {
        // This server switch makes the init reply demand a forced update.
        server.switches.put("isForceUpdate", "1");
        send("doInit", "{}");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button starts the download; the install is an activity started with the APK
        // MIME type.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        idle(100);
        // After a further idle no second install has started, and the dialog stays shown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The host made again (a rotation) after the update prompt first showed: the next prompt is on the new host. */
    @Test
    public void theUpdatePromptShowsOnTheHostOfTheMoment() {
        // The first prompt goes to the old host; after recreate the second must use the new one.
        ResponseHandler.getInstance().startUpdate("4", "http://127.0.0.1/page");
        controller.recreate();
        ResponseHandler.getInstance().startUpdate("3", "http://127.0.0.1/page");
        // idle(0) runs the posted prompt so the latest dialog is the second one.
        idle(0);
        assertSame(controller.get(), ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }

    /**
     * type and param are pasted into the JSON unescaped, so they must not contain a quote or a
     * backslash.
     */
    private void bind(String type, String param) {
        send("event_set_extend", "{\"extend_event\":\"bind_extend\",\"bind_type\":\"" + type + "\",\"bind_param\":\"" + param + "\"}");
    }
}
