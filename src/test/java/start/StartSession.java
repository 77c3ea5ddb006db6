package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.graphics.Insets;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.InsetsController;
import android.view.InsetsState;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;
import com.dratetor.router.helper.ParamsHelper;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.huawei.hms.support.api.push.PushReceiver;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import hwyapp.PassportProvider;
import server.AccountServer;
import server.CollectServer;
import server.PayServer;
import server.StatsServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Launches MainActivity and plays the host: each line of standard input is a game message (a JSON
 * object, as the game passes it to SendToSDKProxy), "get KEY" (GetSDKValue), or a touch on the
 * screen on top: "click NAME" (or "click NAME N", the Nth view of that name), "type NAME TEXT" or
 * "back", NAME being a view's resource name; "wait SECONDS" (the player waits); "switch NAME VALUE" (a
 * switch of the account server's init reply, for the next doInit); "broadcast ACTION [DATA]" (another
 * app's broadcast, DATA as its extra "data" and a push vendor's payload); "open PAGE" (a full-screen page
 * by its class name, as the account centre opens them); "code ADDRESS" (the last code the server sent to that phone or email, as
 * the player reads it there); "paid ORDERNO" (the billing stand-in takes the game order as paid); "grant" or
 * "refuse" (the player's answer to the permissions asked, "[asked] ...", as the device's dialog); "launch"
 * (the app launched again); "install PACKAGE" (another app installed); "pick FILE" (the player picks FILE
 * for the request of the activity on top; a click on a web view taps its page's file field);
 * "provider UID TOKEN [SERVERID]" (the HWY app's provider hands over that passport and server id). The
 * account, billing, stats and collection servers' stand-ins run beside it. Prints each report the
 * collection server receives, each
 * message sent to the game, each toast, each screen that comes on top, with its texts, the codes the
 * server texts to a phone or sends to an email, the answer of an image check's picture, what the stats
 * server receives ([stats]), the dock's red point when it shows, and an exception ([error]; the session
 * goes on). The phone (a
 * SIM, number PHONE, no permission until the player grants it) sends its SMS and the server gets those
 * sent to it. An activity
 * that the SDK starts comes on top, the one under it paused and stopped; when it finishes, the one under it
 * is restarted and resumed. The last one is paused, stopped and destroyed.
 * The game's direct calls into the Java helpers (Unity's AndroidJavaClass / AndroidJavaObject): "call
 * CLASS.METHOD [ARG...]" (a public method, static or on the object of that class the game holds: the last
 * one a call returned, as GetInstance() does, else a new one; each ARG read as its parameter's type, "..."
 * for a string with spaces) prints "[return] VALUE". The device: "sensor NAME VALUE" (an event of the
 * step_counter, step_detector or proximity sensor), "cutout LEFT TOP RIGHT BOTTOM" (the display cutout's
 * safe insets in px), "mic LEVEL" (the microphone hears samples of that amplitude; the logged noise level is
 * printed as it changes); alarms fall due as the clock runs ("wait"), and each notification posted is
 * printed with its title, text and small icon.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {

    private Activity activity;
    private final Deque<ActivityController<? extends Activity>> started = new ArrayDeque<>();
    private Object shown;
    private String shownTexts;
    private CharSequence lastToast;
    private static final String PHONE = "13900139000";
    private AccountServer server;
    private final PayServer payServer = new PayServer();
    private final CollectServer collectServer = new CollectServer();
    private int seenCollects;
    private int seenRequests;
    private final Map<String, String> smsCodes = new HashMap<>();
    private ShadowSmsManager.TextSmsParams lastSms;
    private int luaCalls;
    private int seenCampaigns;
    private int seenPushes;
    private int seenReports;
    /** The last request an activity started for a result, for the "pick" line's answer. */
    private Intent request;
    private static final Map<String, Integer> SENSORS = Map.of("step_counter", Sensor.TYPE_STEP_COUNTER,
            "step_detector", Sensor.TYPE_STEP_DETECTOR, "proximity", Sensor.TYPE_PROXIMITY);
    private final Map<Class<?>, Object> held = new HashMap<>();
    private final List<Notification> notified = new ArrayList<>();
    private int seenLogs;
    private String lastLog;
    /** How long the player has waited (the wall clock the app reads does not move with the looper's), and
     * by when each alarm falls due on that count. */
    private long waited;
    private final Map<ShadowAlarmManager.ScheduledAlarm, Long> dueAt = new HashMap<>();
    private ShadowActivity.PermissionsRequest asked;
    private ShadowActivity.PermissionsRequest seenAsk;

    @Test
    public void run() throws Exception {
        UnityPlayer.listener = new UnityPlayer.MessageListener() {
            @Override
            public void onMessage(String gameObject, String method, String message) {
                System.out.println("[game] " + gameObject + "." + method + " " + message);
            }
        };
        // The phone's IMEI: the push registration's account while no channel gives one.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setLine1Number(PHONE);
        ShadowBuild.setFingerprint("Xiaomi/cepheus/cepheus:11/RKQ1.200826.002/V12.5.1.0:user/release-keys");
        // The device's shared storage, which holds the app's obb folder.
        ShadowEnvironment.addExternalDir("sdcard");
        // The phone's step counter, step detector and proximity sensor.
        for (int type : SENSORS.values()) {
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(type));
        }
        server = new AccountServer();
        server.start();
        payServer.start();
        StatsServer.start();
        collectServer.start();
        // -DgameAssetsType=0: the old proxy's plug-in set, with a cocos2d-x game alone as the host.
        started.push("0".equals(System.getProperty("gameAssetsType"))
                ? OldProxyGame.launch(ParamsHelper.defaultParams.getString("Plugins"))
                : Robolectric.buildActivity(MainActivity.class).setup());
        activity = started.peek().get();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                handle(line);
                settle();
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
                settle();
            }
            if (activity.isFinishing()) {
                System.out.println("[finished] " + activity.getClass().getName());
                started.pop().pause().stop().destroy();
                settle();
                break;
            }
        }
        server.stop();
        payServer.stop();
        collectServer.stop();
    }

    private void handle(String line) {
        String[] words = line.split(" ", 3);
        if (line.startsWith("{")) {
            SDKProxyManager.SendToSDKProxy(line);
        } else if (words[0].equals("get") && words.length > 1) {
            System.out.println("[value] " + words[1] + " = " + SDKProxyManager.GetSDKValue(words[1]));
        } else if (words[0].equals("back")) {
            if (topDialog() != null) {
                topDialog().onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (words[0].equals("click") && words.length > 1) {
            View view = find(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
            if (view instanceof WebView) {
                // A tap on the page's file field: the web view asks its client for a file, the page prints what it gets.
                shadowOf((WebView) view).getWebChromeClient().onShowFileChooser((WebView) view,
                        files -> System.out.println("[page] file " + Arrays.toString(files)), null);
            } else {
                view.performClick();
            }
        } else if (words[0].equals("type") && words.length > 2) {
            View view = find(words[1], 1);
            if (view instanceof ViewGroup) {
                view = firstEdit((ViewGroup) view);
            }
            ((TextView) view).setText(words[2]);
        } else if (words[0].equals("longclick") && words.length > 1) {
            find(words[1], 1).performLongClick();
        } else if (words[0].equals("copy") && words.length > 1) {
            ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText(line.substring(5));
        } else if (words[0].equals("open") && words.length > 1) {
            activity.startActivity(new Intent(activity, BJMGFActivity.class).putExtra("Page_Class_Name_Key", words[1]));
        } else if (words[0].equals("code") && words.length > 1) {
            System.out.println("[code] " + words[1] + ": " + server.codeFor(words[1]));
        } else if (words[0].equals("wait") && words.length > 1) {
            waited += Integer.parseInt(words[1]) * 1000L;
            for (int i = 0; i < Integer.parseInt(words[1]) * 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                sleep(10);
            }
        } else if (words[0].equals("switch") && words.length > 2) {
            server.switches.put(words[1], words[2]);
        } else if (words[0].equals("paid") && words.length > 1) {
            payServer.pay(words[1]);
        } else if (words[0].equals("broadcast") && words.length > 1) {
            RuntimeEnvironment.getApplication().sendBroadcast(broadcast(words[1], words.length > 2 ? words[2] : null));
        } else if (words[0].equals("launch")) {
            Application app = RuntimeEnvironment.getApplication();
            app.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (words[0].equals("install") && words.length > 1) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = words[1];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        } else if (words[0].equals("pick") && words.length > 1) {
            if (request == null) {
                throw new IllegalStateException("no request to answer");
            }
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(line.substring(5)))));
            request = null;
        } else if (words[0].equals("provider") && words.length > 2) {
            Robolectric.buildContentProvider(PassportProvider.class).create(PassportProvider.AUTHORITY).get().passport = line.substring(9).split(" ");
        } else if (words[0].equals("call") && words.length > 1) {
            call(line.substring(5).trim());
        } else if (words[0].equals("sensor") && words.length > 2) {
            SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensors.getDefaultSensor(SENSORS.get(words[1]));
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(sensor, new float[]{Float.parseFloat(words[2])}).build(), sensor);
        } else if (words[0].equals("cutout") && line.split(" ").length == 5) {
            String[] px = line.split(" ");
            InsetsController insets = activity.getWindow().getDecorView().getViewRootImpl().getInsetsController();
            InsetsState state = new InsetsState(insets.getState(), true);
            state.setDisplayCutout(new DisplayCutout(Insets.of(Integer.parseInt(px[1]), Integer.parseInt(px[2]),
                    Integer.parseInt(px[3]), Integer.parseInt(px[4])), null, new Rect(0, 0, 1, 1), null, null));
            insets.onStateChanged(state);
        } else if (words[0].equals("mic") && words.length > 1) {
            short level = Short.parseShort(words[1]);
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                    Arrays.fill(buffer, offset, offset + size, level);
                    return size;
                }
            });
        } else if ((words[0].equals("grant") || words[0].equals("refuse")) && asked != null) {
            // The device's dialog: the answer is recorded, then comes back to the activity that asked, as its result.
            int[] results = new int[asked.requestedPermissions.length];
            if (words[0].equals("grant")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK,
                    new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            asked = null;
        } else {
            System.out.println("[error] unknown line: " + line);
        }
    }

    /**
     * Runs posted work (with the clock, so delays pass) until nothing more comes for 1.5 s,
     * server replies included; starts any activity asked for, and prints the screen on top when it
     * changes.
     */
    private void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 15; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                lastToast = toast;
                System.out.println("[toast] " + toast);
            }
            phoneAndServer();
            stats();
            device();
            while (luaCalls < Cocos2dxLuaJavaBridge.calls.size()) {
                System.out.println("[game] lua " + Cocos2dxLuaJavaBridge.calls.get(luaCalls++));
            }
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // As Android does: the one under is paused, the new one comes on top, then the one under stops.
                ActivityController<? extends Activity> under = started.peek().pause();
                ActivityController<? extends Activity> created = Robolectric.buildActivity(type, next).create();
                if (created.get().isFinishing()) {
                    // Finished in its onCreate (a second launch): Android destroys it at once.
                    System.out.println("[finished] " + type.getName());
                    under.resume();
                    created.destroy();
                } else {
                    started.push(created.start().postCreate(null).resume().visible().topActivityResumed(true));
                    under.stop();
                    activity = started.peek().get();
                }
            } catch (Exception e) {
                System.out.println("[started] " + next);
                request = next;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A finished activity gives the screen back to the one under it (the welcome of a login may be on it).
        while (activity.isFinishing() && started.size() > 1) {
            System.out.println("[finished] " + activity.getClass().getName());
            ActivityController<? extends Activity> done = started.pop().pause();
            started.peek().restart().resume();
            done.stop().destroy();
            activity = started.peek().get();
        }
        Object top = topDialog() != null ? topDialog() : activity;
        View root = top instanceof Dialog ? ((Dialog) top).getWindow().getDecorView() : activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        if (top != shown || !texts.toString().equals(shownTexts)) {
            shown = top;
            shownTexts = texts.toString();
            System.out.println("[screen] " + top.getClass().getName() + " " + texts);
        }
        // A permission request shows the device's dialog, until the player answers it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != seenAsk) {
            seenAsk = asked = request;
            System.out.println("[asked] " + String.join(" ", request.requestedPermissions));
        }
    }

    /**
     * The phone's radio and the server's texts: an SMS the app sent is reported sent and delivered and
     * reaches the server; a new code the server has for a phone, and a new image check's answer, are printed.
     */
    private void phoneAndServer() {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms != null && sms != lastSms) {
            lastSms = sms;
            System.out.println("[sms] " + PHONE + " -> " + sms.getDestinationAddress() + ": " + sms.getText());
            try {
                sms.getSentIntent().send(Activity.RESULT_OK);
                sms.getDeliveryIntent().send(Activity.RESULT_OK);
            } catch (PendingIntent.CanceledException e) {
                System.out.println("[error] " + e);
            }
            server.receiveSms(PHONE, sms.getText());
        }
        for (; seenCollects < collectServer.reports.size(); seenCollects++) {
            System.out.println("[collect] " + collectServer.reports.get(seenCollects));
        }
        for (; seenRequests < server.requests.size(); seenRequests++) {
            Map<String, String> request = server.requests.get(seenRequests);
            for (String key : new String[]{"mobile", "email"}) {
                if (request.get(key) != null) {
                    smsCodes.putIfAbsent(request.get(key), "");
                }
            }
            if ("captcha/image".equals(request.get("path"))) {
                System.out.println("[picture] " + server.captchaFor(request.get("imgKey")));
            }
        }
        for (Map.Entry<String, String> code : smsCodes.entrySet()) {
            String now = server.codeFor(code.getKey());
            if (now != null && !now.equals(code.getValue())) {
                code.setValue(now);
                System.out.println("[sms] server -> " + code.getKey() + ": " + now);
            }
        }
    }

    /** What the stats stand-in received: each campaign request, push and DMP report. */
    private void stats() {
        for (; seenCampaigns < StatsServer.campaignRequests.size(); seenCampaigns++) {
            System.out.println("[stats] campaign " + StatsServer.campaignRequests.get(seenCampaigns));
        }
        for (; seenPushes < StatsServer.pushes.size(); seenPushes++) {
            System.out.println("[stats] push " + StatsServer.pushes.get(seenPushes).trim().replace("\n", " | "));
        }
        for (; seenReports < StatsServer.dmpReports.size(); seenReports++) {
            System.out.println("[stats] dmp " + StatsServer.dmpReports.get(seenReports));
        }
    }

    /**
     * Unity's call into a Java class: the public method of that name taking that many arguments, each
     * word read as its parameter's type; prints what it returns, or the exception it throws.
     */
    private void call(String line) {
        List<String> args = new ArrayList<>();
        Matcher word = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (word.find()) {
            args.add(word.group(1) != null ? word.group(1) : word.group(2));
        }
        String target = args.remove(0);
        try {
            Class<?> type = Class.forName(target.substring(0, target.lastIndexOf('.')));
            for (Method method : type.getMethods()) {
                if (method.getName().equals(target.substring(target.lastIndexOf('.') + 1)) && method.getParameterCount() == args.size()) {
                    Object[] values = new Object[args.size()];
                    for (int i = 0; i < values.length; i++) {
                        Class<?> wrapped = MethodType.methodType(method.getParameterTypes()[i]).wrap().returnType();
                        values[i] = wrapped == String.class ? args.get(i) : wrapped.getMethod("valueOf", String.class).invoke(null, args.get(i));
                    }
                    if (!Modifier.isStatic(method.getModifiers()) && !held.containsKey(type)) {
                        held.put(type, type.getConstructor().newInstance());
                    }
                    Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : held.get(type), values);
                    if (type.isInstance(result)) {
                        held.put(type, result);
                    }
                    if (method.getReturnType() != void.class) {
                        System.out.println("[return] " + result);
                    }
                    return;
                }
            }
            System.out.println("[error] no method " + target + " with " + args.size() + " arguments");
        } catch (ReflectiveOperationException e) {
            System.out.println("[error] " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    /**
     * Another app's broadcast: DATA in the extra "data" and, from a push vendor's service, as the payload its
     * receiver base reads (XG's feedback kind; Huawei's token, message or state; Meizu's message, register id
     * or unregister result; Xiaomi's register id).
     */
    public static Intent broadcast(String action, String data) {
        Intent intent = new Intent(action).putExtra("data", data);
        if (data == null) {
            return intent;
        }
        switch (action) {
            case XGPushBaseReceiver.ACTION_FEEDBACK:
                return intent.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK, Integer.parseInt(data));
            case PushReceiver.ACTION_TOKEN:
                return intent.putExtra(PushReceiver.EXTRA_TOKEN, data);
            case PushReceiver.ACTION_MESSAGE:
                return intent.putExtra(PushReceiver.EXTRA_MESSAGE, data.getBytes(StandardCharsets.UTF_8));
            case PushReceiver.ACTION_STATE:
                return intent.putExtra(PushReceiver.EXTRA_STATE, Boolean.parseBoolean(data));
            case MzPushMessageReceiver.ACTION_MESSAGE:
                return intent.putExtra(MzPushMessageReceiver.EXTRA_MESSAGE, data);
            case MzPushMessageReceiver.ACTION_REGISTER:
                return intent.putExtra(MzPushMessageReceiver.EXTRA_REGISTRATION_ID, data);
            case MzPushMessageReceiver.ACTION_UNREGISTER:
                return intent.putExtra(MzPushMessageReceiver.EXTRA_UNREGISTERED, Boolean.parseBoolean(data));
            case PushMessageReceiver.ACTION_RECEIVE_MESSAGE:
                return intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, MiPushCommandMessage.COMMAND_REGISTER)
                        .putStringArrayListExtra(PushMessageReceiver.EXTRA_ARGUMENTS, new ArrayList<>(List.of(data)));
            default:
                return intent;
        }
    }

    /**
     * The device: the alarms set with the Unity activity that have fallen due by the time the player has
     * waited go off; each notification posted, and the noise level the app logs as it changes, are printed.
     */
    private void device() {
        if (UnityPlayer.currentActivity != null) {
            ShadowAlarmManager alarms = shadowOf((AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE));
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                dueAt.putIfAbsent(alarm, waited + alarm.triggerAtTime
                        - (alarm.type <= AlarmManager.RTC ? System.currentTimeMillis() : SystemClock.elapsedRealtime()));
                if (dueAt.get(alarm) <= waited) {
                    alarms.fireAlarm(alarm);
                }
            }
        }
        for (Notification n : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (!notified.contains(n)) {
                notified.add(n);
                System.out.println("[notification] " + n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT)
                        + " (icon " + (n.icon == 0 ? "none" : activity.getResources().getResourceEntryName(n.icon)) + ")");
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AudioRecord");
        for (; seenLogs < logs.size(); seenLogs++) {
            if (!logs.get(seenLogs).msg.equals(lastLog)) {
                lastLog = logs.get(seenLogs).msg;
                System.out.println("[log] AudioRecord " + lastLog);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // The dialogs of the activity on top (those of the one under it stay behind).
            Activity owner = activityOf(dialogs.get(i).getContext());
            if (dialogs.get(i).isShowing() && (owner == null || owner == activity)) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static EditText firstEdit(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
        }
        throw new IllegalArgumentException("no edit field");
    }

    /** The nth (from 1) view of that name on the screen on top. */
    private View find(String name, int nth) {
        View root = topDialog() != null ? topDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
        List<View> found = new ArrayList<>();
        find(root, name, found);
        if (found.size() < nth) {
            throw new IllegalArgumentException("no view " + name + (nth > 1 ? " " + nth : ""));
        }
        return found.get(nth - 1);
    }

    private void find(View view, String name, List<View> found) {
        if (view.getId() != View.NO_ID && view.getId() > 0x01000000
                && name.equals(view.getResources().getResourceEntryName(view.getId()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.getId() > 0x7f000000 && view.getResources().getResourceEntryName(view.getId()).equals("bjmgf_sdk_dock_red_point")) {
            texts.add("(red point)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
