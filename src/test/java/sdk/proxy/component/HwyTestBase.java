package sdk.proxy.component;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AccountServer;
import server.CollectServer;

/**
 * The start with the account stand-in up: game messages in, touches on the SDK's screens (a dialog,
 * else the activity on top), and the messages the game got.
 */
public abstract class HwyTestBase {

    protected AccountServer server;
    protected final CollectServer collect = new CollectServer();
    protected ActivityController<? extends Activity> controller;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void startUp() throws Exception {
        UnityPlayer.messages.clear();
        BaseSdkTools.getInstance().setCurrentPassPort(null);
        // The double-click guard keeps the last click's time across tests, whose clocks restart.
        Utility.isFastDoubleClick();
        server = new AccountServer();
        server.start();
        collect.start();
        controller = launch();
    }

    /** The game's host, started alone: the Unity activity. */
    protected ActivityController<? extends Activity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> each : started) {
            each.pause().stop().destroy();
        }
        // The game's host ends as on the device: paused, stopped and destroyed (its stats page closed).
        if (!controller.get().isDestroyed()) {
            if (controller.get().isResumed()) {
                controller.pause();
            }
            controller.stop().destroy();
        }
        server.stop();
        collect.stop();
        UnityPlayer.messages.clear();
    }

    protected void send(String event, String data) {
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"" + event + "\",\"eventData\":" + data + "}");
        settle();
    }

    /** Init then login, up to the login dialog's first page after the auto-login check. */
    protected void initAndOpenLogin() {
        send("doInit", "{}");
        waitFor(() -> message("doInit") != null);
        send("doLogin", "{}");
        idle(1100);
    }

    /**
     * Runs the main looper (with the clock) until the condition holds, for up to 30 s of the clock; the
     * clock goes at most half as fast as real time, so that the servers' replies keep up on a busy machine.
     */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idle(20);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected void settle() {
        idle(0);
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The last message of this event that the game got, or null. */
    protected String message(String event) {
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            if (UnityPlayer.messages.get(i)[2].contains("\"eventName\":\"" + event + "\"")) {
                return UnityPlayer.messages.get(i)[2];
            }
        }
        return null;
    }

    protected Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The activity on top: the last one the SDK started that is still open, else the game's. As Android does
     * (and the start), the one under a new one is paused and stopped, and restarted and resumed when on top again.
     */
    protected Activity top() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                ActivityController<? extends Activity> under = started.isEmpty() ? controller : started.get(started.size() - 1);
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                under.pause();
                started.add(Robolectric.buildActivity(type, next).setup());
                under.stop();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while (!started.isEmpty() && started.get(started.size() - 1).get().isFinishing()) {
            ActivityController<? extends Activity> done = started.remove(started.size() - 1).pause();
            (started.isEmpty() ? controller : started.get(started.size() - 1)).restart().resume();
            done.stop().destroy();
        }
        settle();
        return started.isEmpty() ? controller.get() : started.get(started.size() - 1).get();
    }

    protected View view(String name) {
        View root = topDialog() != null ? topDialog().getWindow().getDecorView() : top().getWindow().getDecorView();
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        View view = root.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + name);
        }
        return view;
    }

    protected void click(String name) {
        view(name).performClick();
        settle();
    }

    protected void type(String name, String text) {
        View view = view(name);
        ((TextView) (view instanceof ViewGroup ? edit((ViewGroup) view) : view)).setText(text);
    }

    private static EditText edit(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
        }
        return null;
    }

    protected String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The phone page's bind: the number, then, once the SMS is sent, the code the stand-in sent to it. */
    protected void bindPhone(String phone) {
        type("bjmgf_sdk_float_account_manager_bindphone_editTextId", phone);
        click("bjmgf_sdk_check_phone_getVerifyCodeBtnId");
        waitFor(() -> "短信已发送".equals(toast()));
        type("bjmgf_sdk_float_account_manager_checkphone_editTextId", server.codeFor(phone));
        click("bjmgf_sdk_account_manager_checkphone_completeId");
    }

    /** The player's answer in the device's dialog to the game activity's last permission request, back as its result. */
    protected void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        shadowOf(controller.get()).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle();
    }

    /** Registers the account through the start, then logs out; leaves no game messages behind. */
    protected void register(String account, String password) {
        initAndOpenLogin();
        click("bjmgf_sdk_splash_register_btn");
        type("bjmgf_sdk_account_register_nameEditTextId", account);
        type("bjmgf_sdk_account_register_passwordEditTextId", password);
        click("bjmgf_sdk_account_register_buttonId");
        waitFor(() -> message("doLogin") != null);
        idle(2100);
        send("doLogout", "{}");
        UnityPlayer.messages.clear();
    }

    /** How many requests the stand-in got on this path. */
    protected int requestsTo(String path) {
        int count = 0;
        synchronized (server.requests) {
            for (java.util.Map<String, String> request : server.requests) {
                if (path.equals(request.get("path"))) {
                    count++;
                }
            }
        }
        return count;
    }
}
