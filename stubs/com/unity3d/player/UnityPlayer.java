// Stand-in for the Unity engine's player view (unity-classes.jar): it holds the current activity and keeps
// each UnitySendMessage call, which the start command prints and the tests read, in place of the game.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    /** Every message sent to the game, as {gameObject, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    /** Called with each message as it is sent, when set. */
    public static MessageListener listener;

    public interface MessageListener {
        void onMessage(String gameObject, String method, String message);
    }

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[]{gameObject, method, message});
        if (listener != null) {
            listener.onMessage(gameObject, method, message);
        }
    }

    public void destroy() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }
}
