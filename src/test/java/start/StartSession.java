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
import android.widget.TextView;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches MainActivity and plays the host: each line of standard input is a game message (a JSON
 * object, as the game passes it to SendToSDKProxy), "get KEY" (GetSDKValue), or a touch on the
 * screen on top: "click NAME", "type NAME TEXT" or "back", NAME being a view's resource name.
 * Prints each message sent to the game and each screen that comes on top, with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {

    private Activity activity;
    private Object shown;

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
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        }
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
            find(words[1]).performClick();
        } else if (words[0].equals("type") && words.length > 2) {
            ((TextView) find(words[1])).setText(words[2]);
        } else {
            System.out.println("[error] unknown line: " + line);
        }
    }

    /** Runs posted work, starts any activity asked for, and prints the screen on top when it changes. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Work that background threads (a download) post arrives later: run it until 100 ms pass quietly.
        for (int quiet = 0; quiet < 5; quiet++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = -1;
            }
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (Exception e) {
                System.out.println("[started] " + next);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object top = topDialog() != null ? topDialog() : activity;
        if (top != shown) {
            shown = top;
            View root = top instanceof Dialog ? ((Dialog) top).getWindow().getDecorView() : activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("[screen] " + top.getClass().getName() + " " + texts);
        }
    }

    private Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String name) {
        View root = topDialog() != null ? topDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, name);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name);
        }
        return view;
    }

    private View find(View view, String name) {
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000
                && name.equals(view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
