/*
 * Polls a listener on the main thread. startPolling first clears any earlier run, then posts tick
 * after delay ms and timeout after maxTimeout ms, both counted from that call. Each tick calls
 * onExecute and reposts itself every period ms. Timeout removes the pending tick and calls
 * onTimeout. suspendPolling removes both callbacks, so neither fires afterwards.
 */
package com.zaltador.bjsdk_mainland_new.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs onExecute every period ms on the main thread, the first after delay ms, until maxTimeout ms
 * have passed since the start (then onTimeout) or suspendPolling is called.
 */
public class PollingTimeoutTask {

    public interface PollingListener {
        void onTimeout();

        void onExecute();
    }

    private final int period;
    private final int delay;
    private final int maxTimeout;
    private final PollingListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int elapsed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onExecute();
            elapsed += period;
            // Reposting from inside tick is what keeps the polling going; only one tick is pending
            // at a time, so a single removeCallbacks(tick) ends the chain.
            handler.postDelayed(tick, period);
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // The pending tick is removed before onTimeout runs, so the listener gets no onExecute
            // after its timeout.
            handler.removeCallbacks(tick);
            listener.onTimeout();
        }
    };

    public PollingTimeoutTask(int period, int delay, int maxTimeout, PollingListener listener) {
        this.period = period;
        this.delay = delay;
        this.maxTimeout = maxTimeout;
        this.listener = listener;
    }

    public void startPolling() {
        // Clearing first keeps one tick chain and one timeout; without it, a second startPolling
        // would run two chains side by side.
        suspendPolling();
        elapsed = 0;
        handler.postDelayed(tick, delay);
        handler.postDelayed(timeout, maxTimeout);
    }

    public void suspendPolling() {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(timeout);
    }
}
