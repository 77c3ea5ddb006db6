package com.zaltador.bjsdk_mainland_new.utils;

import de.greenrobot.event.EventBus;

/**
 * The pages' one running countdown: each tick posts a PollingExecuteEvent and the end a
 * PollingTimeoutEvent on the EventBus, both with the tag of the page that started it. Starting
 * another stops the one before.
 */
public class PollingTaskUtil {

    private static PollingTaskUtil instance;
    private PollingTimeoutTask task;

    public static synchronized PollingTaskUtil getDefault() {
        if (instance == null) {
            instance = new PollingTaskUtil();
        }
        return instance;
    }

    public void startPollingTask(int period, int delay, int maxTimeout, final String tag) {
        suspendGlobalPolling();
        task = new PollingTimeoutTask(period, delay, maxTimeout, new PollingTimeoutTask.PollingListener() {
            @Override
            public void onTimeout() {
                EventBus.getDefault().post(new PollingTimeoutEvent(tag));
            }

            @Override
            public void onExecute() {
                EventBus.getDefault().post(new PollingExecuteEvent(tag));
            }
        });
        task.startPolling();
    }

    public void suspendGlobalPolling() {
        if (task != null) {
            task.suspendPolling();
            task = null;
        }
    }

    public static class PollingExecuteEvent {
        private final String taskTag;

        PollingExecuteEvent(String taskTag) {
            this.taskTag = taskTag;
        }

        public String getTaskTag() {
            return taskTag;
        }
    }

    public static class PollingTimeoutEvent {
        private final String taskTag;

        PollingTimeoutEvent(String taskTag) {
            this.taskTag = taskTag;
        }

        public String getTaskTag() {
            return taskTag;
        }
    }
}
