package com.dratetor.proxy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

public class ApplicationUtil {

    /** Ends the game: the activity finishes and the process is killed. */
    public static void exitGame(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    /** Runs on the context's main thread. */
    public static void runOnMain(Context context, Runnable runnable) {
        new Handler(context.getMainLooper()).post(runnable);
    }
}
