package com.dratetor.event.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UI work runs at once on the main thread, or is posted to it from another thread; background work
 * goes to a single worker thread.
 */
public class ThreadExecutors {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public static void run(ExecRunnable runnable, ThreadToken token) {
        if (token == ThreadToken.BACKGROUND) {
            BACKGROUND.execute(runnable);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
