package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;
import com.dratetor.router.helper.ParamsHelper;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.unity3d.player.UnityPlayer;

import server.AccountServer;
import server.PayServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launches MainActivity and plays the host: each line of standard input is a game message (a JSON
 * object, as the game passes it to SendToSDKProxy), "get KEY" (GetSDKValue), or a touch on the
 * screen on top: "click NAME" (or "click NAME N", the Nth view of that name), "type NAME TEXT" or
 * "back", NAME being a view's resource name; "wait SECONDS" (the player waits); "switch NAME VALUE" (a
 * switch of the account server's init reply, for the next doInit); "broadcast ACTION [DATA]" (another
 * app's broadcast, DATA as its extra "data"); "open PAGE" (a full-screen page by its class name, as the
 * account centre opens them); "code ADDRESS" (the last code the server sent to that phone or email, as
 * the player reads it there); "paid ORDERNO" (the billing stand-in takes the game order as paid); "grant" or
 * "refuse" (the player's answer to the permissions asked, "[asked] ...", as the device's dialog). The
 * account and billing servers' stand-ins run beside it. Prints each
 * message sent to the game, each toast, each screen that comes on top, with its texts, the codes the
 * server texts to a phone or sends to an email and the answer of an image check's picture. The phone (a
 * SIM, number PHONE, no permission until the player grants it) sends its SMS and the server gets those
 * sent to it. An activity
 * that the SDK starts comes on top; when it finishes, the one under it is on top again.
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
    private int seenRequests;
    private final Map<String, String> smsCodes = new HashMap<>();
    private ShadowSmsManager.TextSmsParams lastSms;
    private int luaCalls;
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
        server = new AccountServer();
        server.start();
        payServer.start();
        started.push(Robolectric.buildActivity(MainActivity.class).setup());
        activity = started.peek().get();
        // -DgameAssetsType=0: the old proxy's plug-in set, with a cocos2d-x game as the host.
        if ("0".equals(System.getProperty("gameAssetsType"))) {
            activity = OldProxyGame.launch(ParamsHelper.defaultParams.getString("Plugins"));
        }
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                handle(line);
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
            settle();
            if (activity.isFinishing()) {
                System.out.println("[finished] " + activity.getClass().getName());
                break;
            }
        }
        server.stop();
        payServer.stop();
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
            find(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1).performClick();
        } else if (words[0].equals("type") && words.length > 2) {
            View view = find(words[1], 1);
            if (view instanceof ViewGroup) {
                view = firstEdit((ViewGroup) view);
            }
            ((TextView) view).setText(words[2]);
        } else if (words[0].equals("open") && words.length > 1) {
            activity.startActivity(new Intent(activity, BJMGFActivity.class).putExtra("Page_Class_Name_Key", words[1]));
        } else if (words[0].equals("code") && words.length > 1) {
            System.out.println("[code] " + words[1] + ": " + server.codeFor(words[1]));
        } else if (words[0].equals("wait") && words.length > 1) {
            for (int i = 0; i < Integer.parseInt(words[1]) * 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                sleep(10);
            }
        } else if (words[0].equals("switch") && words.length > 2) {
            server.switches.put(words[1], words[2]);
        } else if (words[0].equals("paid") && words.length > 1) {
            payServer.pay(words[1]);
        } else if (words[0].equals("broadcast") && words.length > 1) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(words[1]).putExtra("data", words.length > 2 ? words[2] : null));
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
            while (luaCalls < Cocos2dxLuaJavaBridge.calls.size()) {
                System.out.println("[game] lua " + Cocos2dxLuaJavaBridge.calls.get(luaCalls++));
            }
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                started.push(Robolectric.buildActivity(type, next).setup());
                activity = started.peek().get();
            } catch (Exception e) {
                System.out.println("[started] " + next);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A finished activity gives the screen back to the one under it (the welcome of a login may be on it).
        while (activity.isFinishing() && started.size() > 1) {
            System.out.println("[finished] " + activity.getClass().getName());
            started.pop().pause().stop().destroy();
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
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000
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
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
