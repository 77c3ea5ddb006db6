/*
 * Static entry points that validate their arguments, call StatUtil.init, and then update StatModel
 * either through its methods or directly on its shared lists. checkNewBoot uses resetIfExpired to
 * detect a new boot: the first check in the process, or a check after the session timeout has
 * passed since the last pause. On a new boot it loads the activity id, resets the uploader's last
 * upload time, counts the boot and loads saved data. While no activity id is known, it starts a
 * fetch task at most once every five minutes.
 */
package com.nordaza.statservice;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 事件统计接口
 *
 */
public final class StatRecorder {

    /**
     * 初始化AppKey
     */
    private static void initWithAppKey(Context context, String appKey) {
        // The discarded call forces StatModel's class initialisation, which creates the instance
        // and its save thread.
        StatModel.getInstance();
        StatModel.updateScreenSize(context);
        StatUtil.init(context);

        StatConfig.setAppKey(appKey);
        // Runs after the app key is set, so any boot handling sees the new key.
        checkNewBoot(context);
    }

    /**
     * 初始化
     */
    private static void initWithoutKey(Context context) {
        StatModel.getInstance();
        StatModel.updateScreenSize(context);
        StatUtil.init(context);
        checkNewBoot(context);
    }

    /**
     * 当前页面开始
     */
    private static void onResume(android.content.Context context) {
        if (context == null) {
            StatUtil.log("context is null");
            return;
        }
        StatUtil.init(context);
        // Checking first means a timed-out session is cleared before the new page entry is added.
        checkNewBoot(context);
        StatModel.getInstance().startPage(context, context.getClass().getName());
    }

    /**
     * 检查重启
     */
    static void checkNewBoot(Context context) {
        boolean newBoot = resetIfExpired();
        if (newBoot) {
            StatUtil.debug("new boot");
            StatUtil.onNewBoot(context);
            StatModel model = StatModel.getInstance();
            if (!TextUtils.isEmpty(model.activityId)) {
                StatUtil.info("have activity id  " + model.activityId);
            } else {
                // Same lookup as StatModel.loadActivityId: the id is read from preferences only
                // when none is held.
                model.activityId = context.getSharedPreferences(StatModel.PREF_NAME, Context.MODE_PRIVATE)
                        .getString(StatModel.ACTIVITY_ID_KEY, "");
                StatUtil.info("read activity id  " + model.activityId);
            }

            StatUploader uploader = StatUploader.getInstance();
            // Zeroing lets the five-minute throttle below pass at once. The difference becomes the
            // current epoch time, far above 300000.
            uploader.lastUploadTime = 0;

            // Runs after the reset, so this boot counts as 1 before loadAsync adds the saved
            // count.
            StatModel.getInstance().bootStarted();

            StatModel.loadAsync(context);
        }

        if (TextUtils.isEmpty(StatModel.getInstance().activityId)) {
            StatUploader uploader = StatUploader.getInstance();
            // 300000 ms is five minutes, so at most one fetch task starts in any five-minute
            // window.
            if ((System.currentTimeMillis() - uploader.lastUploadTime) > 300000L) {
                uploader.lastUploadTime = System.currentTimeMillis();
                StatUploader.GetActivityIdTask task = uploader.new GetActivityIdTask();
                task.context = context;
                task.execute();
            }
        }
    }

    /**
     * 当前页面结束
     */
    private static void onPause(android.content.Context context) {
        if (context == null) {
            StatUtil.log("context is null");
            return;
        }
        StatUtil.init(context);
        // The pause time is stored before the page ends; the next resetIfExpired measures the
        // timeout from it.
        StatModel.getInstance().bootTime = System.currentTimeMillis();
        StatModel.getInstance().endPage(context, context.getClass().getName());
    }

    /**
     * 页面开始
     *
     * @param pageName 页面的名称
     */
    private static void startPage(Context context, String pageName) {
        if (context == null || TextUtils.isEmpty(pageName)) {
            StatUtil.log("context or page name is null");
            return;
        }
        StatUtil.init(context);
        StatModel.getInstance().startPage(context, pageName);
    }

    /**
     * 页面结束
     *
     * @param pageName 页面的名称
     */
    private static void endPage(android.content.Context context, String pageName) {
        if (context == null || TextUtils.isEmpty(pageName)) {
            StatUtil.log("context or page name is null");
            return;
        }
        StatUtil.init(context);
        StatModel.getInstance().endPage(context, pageName);
    }

    /**
     * 事件
     */
    public static void onEvent(android.content.Context context, String eventName, String eventKey) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventKey)) {
            StatUtil.log("eventID is null or args is null");
            return;
        }

        StatModel model = StatModel.getInstance();

        EventEntry newEntry = new EventEntry();
        newEntry.eventName = eventName;
        newEntry.eventKey = eventKey;
        // Same counting as StatModel.recordBean: an existing name/key pair is incremented,
        // otherwise a new entry is added.
        int index = model.beanList.indexOf(newEntry);
        if (index != -1) {
            EventEntry entry = model.beanList.get(index);
            entry.eventValue++;
        } else {
            newEntry.eventValue += 1;
            model.beanList.add(newEntry);
        }
        for (EventListener eventListener : model.listeners) {
            eventListener.onBean();
        }
        model.scheduleSave();
    }

    /**
     * 事件开始
     */
    private static void startEvent(Context context, String eventName, String args) {
        if (context == null) {
            StatUtil.log("context is null");
            return;
        }
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(args)) {
            StatUtil.log("eventID is null or args is null");
            return;
        }

        StatModel.getInstance().initDataDir(context);
        TimedEntry newEntry = new TimedEntry();
        newEntry.eventName = eventName;
        newEntry.eventKey = args;
        newEntry.startTime = System.currentTimeMillis();
        // A repeated start of the same pair only moves the existing entry's start time.
        int index = StatModel.eventList.indexOf(newEntry);
        if (index != -1) {
            StatModel.eventList.get(index).startTime = System.currentTimeMillis();
            return;
        }
        StatModel.eventList.add(newEntry);
    }

    /**
     * 事件结束
     */
    private static void endEvent(Context context, String eventName, String args) {
        if (context == null) {
            StatUtil.log("context is null");
            return;
        }
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(args)) {
            StatUtil.log("eventID is null or args is null");
            return;
        }
        StatModel model = StatModel.getInstance();
        model.initDataDir(context);
        // Holds the list's monitor while searching, and while notifying listeners and scheduling
        // the save.
        synchronized (StatModel.eventList) {
            for (TimedEntry timedEntry : StatModel.eventList) {
                if (eventName.equals(timedEntry.eventName)
                        && args.equals(timedEntry.eventKey)
                        && timedEntry.startTime > 0) {
                    timedEntry.endTime = System.currentTimeMillis();
                    for (EventListener eventListener : model.listeners) {
                        eventListener.onEvent();
                    }
                    model.scheduleSave();
                    break;
                }
            }
        }
    }

    /**
     * 发送事件
     */
    private static void sendEvent(Context context, String categoryId, String dmp, int value) {
        if (TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(dmp)) {
            Toast.makeText(context, "cid or dmp is null ", Toast.LENGTH_SHORT).show();
            return;
        }

        StatUploader uploader = StatUploader.getInstance();
        uploader.reportCategoryValue(context, categoryId, dmp, value);
    }

    /**
     * 重置
     */
    private static boolean resetIfExpired() {
        boolean newBoot = false;
        // A pid of -1 means the first check in this process. Storing the pid sends later calls to
        // the timeout branch.
        if (StatModel.getInstance().pid == -1) {
            newBoot = true;
            StatModel.getInstance().pid = android.os.Process.myPid();
        } else if (StatModel.getInstance().bootTime > 0) {
            if (System.currentTimeMillis() - StatModel.getInstance().bootTime > StatConfig.getSessionTimeoutMillis()) {
                newBoot = true;
                StatModel model = StatModel.getInstance();
                model.bootTime = -1;
                StatModel.beanList.clear();
                StatModel.eventList.clear();
                StatModel.viewList.clear();
                model.bootCount = 0;
                model.bootId = "";
            }
        }
        return newBoot;
    }
}
