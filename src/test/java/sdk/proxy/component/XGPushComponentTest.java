/*
 * Tests the push component wired into the game's MainActivity: registering on doInit, binding and
 * unbinding tags, and the broadcast receivers of the push libraries. It builds the activity itself
 * and runs a CollectServer for reports. Results are read from the push SharedPreferences file
 * named by XGPushManager.PREFS (account, vendor ids, token, tags) and from the messages
 * UnityPlayer records for the game. Broadcasts are built with StartSession.broadcast and delivered
 * by idling the main looper.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;
import com.huawei.hms.support.api.push.PushReceiver;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import start.StartSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import server.CollectServer;

@RunWith(RobolectricTestRunner.class)
public class XGPushComponentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences XGPushManager writes: account, token, vendor ids and the bound tag set.
     */
    private final SharedPreferences xg = app.getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE);
    private ActivityController<MainActivity> controller;
    private final CollectServer collect = new CollectServer();

    @Before
    public void launch() throws Exception {
        collect.start();
        // setup() runs the activity to resumed, so the SDK proxy is in place before any event is
        // sent.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        collect.stop();
        controller.destroy();
        // UnityPlayer.messages is static, so it is cleared after each test.
        UnityPlayer.messages.clear();
    }

    private TreeSet<String> tags() {
        // Copies into a TreeSet so toString lists the tags sorted, e.g. "[guild, vip]".
        return new TreeSet<>(xg.getStringSet("tags", new TreeSet<String>()));
    }

    private void send(String event, String data) {
        // Wraps the event name and its JSON data in the envelope the game sends.
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"" + event + "\",\"eventData\":" + data + "}");
    }

    private void broadcast(Intent intent) {
        // Setting the package limits the broadcast to this app's receivers; idling the main looper
        // delivers it before the caller goes on.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initRegistersTheDeviceWithTheVendorIdsAndSendsTheTokenUnderTheLanguageTag() {
        // The telephony device id becomes the push account on init.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // A TAG_en tag saved and bound beforehand is replaced on init by TAG_cn, both in the tag
        // set and in the app's xg_tag value.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("xg_tag", "TAG_en").commit();
        XGPushManager.setTag(app, "TAG_en");

        send("doInit", "{}");
        assertEquals("860000000000001", xg.getString("account", null));
        // The four vendor ids and keys are stored in order, joined here by spaces.
        assertEquals("2882303761500000001 5500000000001 110001 security-meizu-key", xg.getString("miPushAppId", null)
                + " " + xg.getString("miPushAppKey", null) + " " + xg.getString("mzPushAppId", null)
                + " " + xg.getString("mzPushAppKey", null));
        // The newest message's third element is the JSON sent to the game; its device token must
        // match the stored one.
        JSONObject event = JSON.parseObject(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2]);
        assertEquals("doRegisterPush", event.getString("eventName"));
        assertEquals(xg.getString("token", null), event.getJSONObject("eventData").getJSONObject("obj").getString("deviceToken"));
        assertEquals("[TAG_cn]", tags().toString());
        assertEquals("TAG_cn", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("xg_tag", null));
    }

    @Test
    public void aFailedRegistrationAndBlockedNotificationsAreReportedOnceADay() throws Exception {
        // Notifications blocked and no device id set give the two failures reported below.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setImportance(NotificationManager.IMPORTANCE_NONE);
        send("doInit", "{}");
        // Init is sent twice to show that each failure is reported only once.
        send("doInit", "{}");
        String unauthorized = collect.await("errorInfo=user unauthorized");
        assertTrue(unauthorized, unauthorized.startsWith("networkError appId=10001 askType=9 "));
        String failed = collect.await("errorInfo=register XGpush Error:account is empty");
        assertTrue(failed, failed.startsWith("networkError appId=10001 askType=9 ") && failed.contains(" errorCode=10001 "));
        // Gives time for a second report to arrive before counting.
        Thread.sleep(500);
        // Splitting on "askType=9 " gives one more piece than the number of matches, so 2 means
        // exactly the two reports.
        assertEquals(collect.reports.toString(), 2, collect.reports.toString().split("askType=9 ").length - 1);
        // A failed registration sends no doRegisterPush to the game.
        assertFalse(UnityPlayer.messages.toString().contains("doRegisterPush"));
    }

    @Test
    public void theGameBindsAndUnbindsTagsInBothForms() {
        // The doBindPushTag call and the extend event both bind a tag, and their unbind forms both
        // remove one.
        send("doBindPushTag", "{\"bindPushTagValue\":\"vip\"}");
        send("event_set_extend", "{\"extend_event\":\"extend_event_bind_push_tag\",\"extend_param_push_tag\":\"guild\"}");
        assertEquals("[guild, vip]", tags().toString());
        send("doUnBindPushTag", "{\"unBindPushTagValue\":\"vip\"}");
        assertEquals("[guild]", tags().toString());
        send("event_set_extend", "{\"extend_event\":\"extend_event_unbind_push_tag\",\"extend_param_push_tag\":\"guild\"}");
        // After guild is unbound, binding vip again leaves just vip.
        send("doBindPushTag", "{\"bindPushTagValue\":\"vip\"}");
        assertEquals("[vip]", tags().toString());
        // Unbinding all, in either form, empties the set.
        send("event_set_extend", "{\"extend_event\":\"extend_event_unbind_all_tag\"}");
        assertEquals("[]", tags().toString());
        send("doBindPushTag", "{\"bindPushTagValue\":\"vip\"}");
        send("doUnBindAllPushTag", "{}");
        assertEquals("[]", tags().toString());
    }

    @Test
    public void aNotificationClickIsReportedToTheCollectionServer() throws Exception {
        // As the start's line "broadcast com.tencent.android.tpush.action.FEEDBACK 5" sends it.
        broadcast(StartSession.broadcast(XGPushBaseReceiver.ACTION_FEEDBACK, "5"));
        // A click on a notification is reported as a collect event with the push source fields.
        String report = collect.await(" eb=1 em=SDK ep=xg");
        assertTrue(report, report.startsWith("collectEvent appId=10001 "));
    }

    @Test
    public void theVendorReceiversLogTheirTokenMessageAndState() {
        ShadowLog.clear();
        // As the start's "broadcast ACTION DATA" lines send them.
        broadcast(StartSession.broadcast(PushReceiver.ACTION_TOKEN, "hw-token"));
        broadcast(StartSession.broadcast(PushReceiver.ACTION_MESSAGE, "hello"));
        broadcast(StartSession.broadcast(PushReceiver.ACTION_STATE, "true"));
        broadcast(StartSession.broadcast(MzPushMessageReceiver.ACTION_REGISTER, "mz-id"));
        broadcast(StartSession.broadcast(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "mi-reg"));
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ROUNDTABLE")) {
            // Bundle contents are replaced by "Bundle" so the compare does not depend on how
            // extras print.
            logs.add(item.msg.replaceAll("Bundle\\[.*\\]", "Bundle"));
        }
        // Expected log lines in broadcast order; the Huawei message is logged twice, with its
        // bundle and then with a null second argument.
        assertEquals(Arrays.asList("HWReceiver onTokenhw-tokenbundke Bundle",
                "HWReceiver onPushMsghello Bundle Bundle", "HWReceiver onPushMsghello arg2 null",
                "HWReceiver onPushStatetrue", "meizu register : mz-id",
                "register xiaomi msg : command={register}, resultCode={0}, reason={null}, commandArguments={[mi-reg]}"), logs);
    }
}
