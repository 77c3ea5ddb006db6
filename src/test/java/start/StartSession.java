package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;
import com.unity3d.player.UnityPlayer;

import server.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launches MainActivity and plays the host: each line of standard input is a game message (a JSON
 * object, as the game passes it to SendToSDKProxy), "get KEY" (GetSDKValue), or a touch on the
 * screen on top: "click NAME" (or "click NAME N", the Nth view of that name), "type NAME TEXT" or
 * "back", NAME being a view's resource name. The account server's stand-in runs beside it. Prints each
 * message sent to the game, each toast, each code the server sends to a phone or an email
 * ("[code] ADDRESS: CODE"), and each screen that comes on top, with its texts. An
 * activity that the SDK starts comes on top; when it finishes, the one under it is on top again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {

    private Activity activity;
    private final Deque<ActivityController<? extends Activity>> started = new ArrayDeque<>();
    private Object shown;
    private String shownTexts;
    private CharSequence lastToast;
    private AccountServer server;
    private int seenRequests;
    private final Map<String, String> codes = new HashMap<>();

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
        // The device's shared storage, which holds the app's obb folder.
        ShadowEnvironment.addExternalDir("sdcard");
        server = new AccountServer();
        server.start();
        started.push(Robolectric.buildActivity(MainActivity.class).setup());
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
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
            settle();
            if (activity.isFinishing()) {
                System.out.println("[finished] " + activity.getClass().getName());
                if (started.size() == 1) {
                    break;
                }
                started.pop().pause().stop().destroy();
                activity = started.peek().get();
                settle();
            }
        }
        server.stop();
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
            printCodes();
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
        Object top = topDialog() != null ? topDialog() : activity;
        View root = top instanceof Dialog ? ((Dialog) top).getWindow().getDecorView() : activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        if (top != shown || !texts.toString().equals(shownTexts)) {
            shown = top;
            shownTexts = texts.toString();
            System.out.println("[screen] " + top.getClass().getName() + " " + texts);
        }
    }

    /** The server's new codes for the phones and emails that requests named. */
    private void printCodes() {
        for (; seenRequests < server.requests.size(); seenRequests++) {
            for (String key : new String[]{"mobile", "email"}) {
                String address = server.requests.get(seenRequests).get(key);
                if (address != null) {
                    codes.putIfAbsent(address, "");
                }
            }
        }
        for (Map.Entry<String, String> code : codes.entrySet()) {
            String now = server.codeFor(code.getKey());
            if (now != null && !now.equals(code.getValue())) {
                code.setValue(now);
                System.out.println("[code] " + code.getKey() + ": " + now);
            }
        }
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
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
