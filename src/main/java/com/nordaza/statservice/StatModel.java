/*
 * Holds the process's usage statistics in memory and keeps them as one JSON string in a private
 * file. Three static synchronized lists hold counted events, page visits and timed events, and the
 * single instance keeps the boot count, ids, data directory and a background handler thread.
 * Completed records (a boot, a counted event, an ended page or an ended timed event) call
 * scheduleSave, which replaces any pending save with one due five seconds later. On a new boot,
 * loadAsync reads the file on a background task, merges it into the lists, deletes it and, when
 * something was loaded, asks the uploader to upload.
 */
package com.nordaza.statservice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public final class StatModel {
    /**
     * Counted events, with one entry per name/key pair. indexOf finds duplicates through
     * EventEntry.equals, and eventValue holds the count. Single calls lock the list, but iterating
     * it needs the list's own monitor, as saveToFile holds.
     */
    static volatile List<EventEntry> beanList = Collections.synchronizedList(new ArrayList());
    /**
     * Page visits in start order. startPage sets an entry's start time and endPage sets its end
     * time; only entries with a positive duration are saved.
     */
    static volatile List<StatViewPage> viewList = Collections.synchronizedList(new LinkedList());
    /**
     * Timed events, one entry per name/key pair as matched by equals. A repeated start moves an
     * existing entry's start time instead of adding a new entry.
     */
    static volatile List<TimedEntry> eventList = Collections.synchronizedList(new LinkedList<TimedEntry>());

    public final static String PREF_NAME = "NORDAZA_SF";
    public final static String ACTIVITY_ID_KEY = "activityid";

    /**
     * Created when the class is initialised, so the first use of StatModel also starts the save
     * thread.
     */
    public static volatile StatModel instance = new StatModel();

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * A plain list, notified on each completed record before the save is scheduled.
     */
    List<EventListener> listeners = new ArrayList<EventListener>();
    /**
     * While this is null or empty, scheduleSave writes nothing. It is filled from
     * SharedPreferences or by the uploader's fetch task.
     */
    String activityId = null;
    /**
     * Boots counted since the last reset, plus any loaded from the file. A nonzero value alone
     * makes hasData true.
     */
    int bootCount = 0;
    /**
     * Set from the first Context passed to initDataDir and never replaced afterwards; saveToFile
     * writes here.
     */
    String dataDir = null;
    int pid;
    /**
     * StatRecorder.onPause stores the current time here, and resetIfExpired measures the session
     * timeout from it.
     */
    long bootTime;
    /**
     * Cached by generateBootId; an empty string means no id has been generated since the last
     * reset.
     */
    String bootId;
    private HandlerThread thread = null;
    private Handler handler = null;
    /**
     * Keeping one instance lets removeCallbacks cancel the save that is already pending.
     */
    private Runnable saveRunnable = new SaveRunnable(this);
    // init method after members init each
    {
        // A pid of -1 tells StatRecorder.resetIfExpired that this process has not yet booted. A
        // bootTime of -1 means no pause has been recorded.
        pid = -1;
        bootTime = -1;
        bootId = "";

        if (thread == null) {
            // A dedicated looper thread, so file writes run off the threads that record events.
            thread = new HandlerThread("statmodel");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    private StatModel() {

    }

    public static List<EventEntry> getBeanList() {
        return beanList;
    }

    public static List<StatViewPage> getViewList() {
        return viewList;
    }

    public static List<TimedEntry> getEventList() {
        return eventList;
    }

    /**
     * 检查是否有数据
     *
     * @return 有数据 - true
     */
    public final boolean hasData() {
        // True when any of the four sources is nonzero. A boot with no recorded events still
        // counts as data.
        return bootCount != 0
                || viewList.size() != 0
                || eventList.size() != 0
                || beanList.size() != 0;
    }

    /**
     * 延迟5秒钟，再保存数据
     */
    final void scheduleSave() {
        // Each guard returns without queuing: a disabled service, instant upload mode, or a
        // missing activity id means no file is written.
        if (!StatConfig.enableStatService) {
            StatUtil.log("StatService is disable!! so dont execute save opreate");
            return;
        }

        if (StatUtil.isInstantUploadData()) {
            StatUtil.debug("StatModel.postSave isInstantUploadData is true , so dont execute save opreate");
            return;
        }

        if (TextUtils.isEmpty(activityId)) {
            StatUtil.debug("StatModel.postSave activityId is null , so dont execute save opreate");
            return;
        }

        if (handler != null) {
            StatUtil.debug("postSave Data");

            // Removing before posting turns repeated calls into one save. Calls at 0 s and 3 s
            // produce a single write at 8 s.
            handler.removeCallbacks(saveRunnable);
            handler.postDelayed(saveRunnable, 5000);
        }
    }

    /**
     * 序列化
     */
    void saveToFile(String oldDir) {
        // Builds one JSON object from the boot count and, for each list, a size plus a nested
        // object keyed "0" to "n-1". It then writes that object as a length-prefixed UTF string,
        // replacing the file's earlier contents.
        DataOutputStream dos = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bootcount", bootCount);

            // This unlocked size only decides whether the nested object is created.
            int beanSize = beanList.size();
            if (beanSize > 0) {
                JSONObject beanListObject = new JSONObject();
                jsonObject.put("statBeanList", beanListObject);

                synchronized (beanList) {
                    // Re-read under the lock, because another thread may have added entries since
                    // the unlocked check.
                    beanSize = beanList.size();
                    for (int i = 0; i < beanSize; i++) {
                        JSONObject beanEntry = new JSONObject();
                        EventEntry eventEntry = beanList.get(i);

                        // "key" holds eventName, "value" holds eventKey and "count" holds
                        // eventValue; loadFromFile reverses the same mapping.
                        beanEntry.put("key", eventEntry.eventName);
                        beanEntry.put("value", eventEntry.eventKey);
                        beanEntry.put("count", eventEntry.eventValue);

                        beanListObject.put(String.valueOf(i), beanEntry);
                    }
                }
            }

            // This is the count the loop wrote. loadFromFile reads exactly this many keys, "0" to
            // "n-1".
            jsonObject.put("statBeanSize", beanSize);

            int viewPageSize = 0;
            if (viewList.size() > 0) {
                JSONObject viewListObject = new JSONObject();
                jsonObject.put("statViewList", viewListObject);

                synchronized (viewList) {
                    for (int i = 0; i < viewList.size(); i++) {
                        JSONObject viewPageEntry = new JSONObject();
                        StatViewPage viewPage = viewList.get(i);

                        // Entries are compacted. Three pages with durations 0, 1200 and 0 give one
                        // entry under "0" and a statViewPageSize of 1.
                        if (viewPage.getDuration() > 0) {
                            viewPageSize++;
                            viewPageEntry.put("pageName", viewPage.pageName);
                            viewPageEntry.put("time", viewPage.getDuration());

                            // Subtracting one from the running count gives consecutive keys with
                            // no gaps, even when entries are skipped.
                            viewListObject.put(String.valueOf(viewPageSize - 1), viewPageEntry);
                        }
                    }
                }
            }
            jsonObject.put("statViewPageSize", viewPageSize);

            int eventTimeSize = 0;
            if (eventList.size() > 0) {
                JSONObject eventListObject = new JSONObject();
                jsonObject.put("statEventTimeList", eventListObject);

                synchronized (eventList) {
                    for (int i = 0; i < eventList.size(); i++) {
                        JSONObject eventTimeEntry = new JSONObject();
                        TimedEntry timeEntry = eventList.get(i);

                        // Timed events follow the same compaction as pages: only positive
                        // durations are written, under consecutive keys.
                        if (timeEntry.getDuration() > 0) {
                            eventTimeSize++;
                            eventTimeEntry.put("eventId", timeEntry.eventName);
                            eventTimeEntry.put("time", timeEntry.getDuration());
                            // "args" carries the entry's eventKey.
                            eventTimeEntry.put("args", timeEntry.eventKey);

                            eventListObject.put(String.valueOf(eventTimeSize - 1), eventTimeEntry);
                        }
                    }
                }
            }
            jsonObject.put("statEventTimeSize", eventTimeSize);

            // The file is named statData.st inside the given directory.
            File newFile = new File(oldDir + File.separator + dataFileName);
            if (!newFile.exists()) {
                newFile.createNewFile();
            }

            String jsonStr = jsonObject.toString();
            // writeUTF writes a 2-byte length and then modified UTF-8, so it holds at most 65535
            // encoded bytes. A longer string throws here, before the file is opened, and the catch
            // below logs it.
            ByteArrayOutputStream encoded = new ByteArrayOutputStream();
            new DataOutputStream(encoded).writeUTF(jsonStr);
            dos = new DataOutputStream(new FileOutputStream(newFile));
            // The file holds the 2-byte length prefix followed by the encoded bytes, which is the
            // layout readUTF in loadFromFile expects. Opening FileOutputStream without append
            // truncates any earlier contents.
            dos.write(encoded.toByteArray());
            StatUtil.debug("serialize string is " + jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            StatUtil.log("StatModel serialize " + e.toString());
        } finally {
            StatUtil.closeQuietly(dos);
        }
    }

    /**
     * 反序列化
     */
    private boolean loadFromFile(Context context) {
        // Reads from the context's files directory rather than dataDir. It returns true when
        // anything was merged or when the summed boot count is positive.
        DataInputStream dis = null;

        boolean result = false;

        File newFile = new File(context.getFilesDir().getPath() + File.separator + dataFileName);
        if (!newFile.exists()) {
            return result;
        }

        try {
            dis = new DataInputStream(new FileInputStream(newFile));
            // Reads the 2-byte length and then that many bytes of modified UTF-8, matching what
            // saveToFile wrote.
            String inStr = dis.readUTF();

            if (TextUtils.isEmpty(inStr)) {
                return result;
            }

            JSONObject jsonObject = new JSONObject(inStr);

            // Adds the file's boot count to the current one instead of replacing it. If
            // bootStarted already counted this boot (1) and the file holds 2, the result is 3.
            bootCount += jsonObject.optInt("bootcount");
            if (bootCount > 0) {
                result = true;
            }

            // optInt returns 0 for a missing key, so lists that were absent when saved are
            // skipped.
            int beanSize = jsonObject.optInt("statBeanSize");
            int viewPageSize = jsonObject.optInt("statViewPageSize");
            int eventSize = jsonObject.optInt("statEventTimeSize");

            if (beanSize > 0) {
                JSONObject beanListObject = jsonObject.optJSONObject("statBeanList");
                for (int i = 0; i < beanSize; i++) {
                    EventEntry beanEntry = new EventEntry();
                    // Looks up keys "0" to "n-1", the same numbering that saveToFile writes.
                    JSONObject beanObject = beanListObject.optJSONObject(String.valueOf(i));

                    String key = beanObject.optString("key");
                    String value = beanObject.optString("value");
                    int count = beanObject.optInt("count");
                    beanEntry.eventValue = count;
                    beanEntry.eventName = key;
                    beanEntry.eventKey = value;
                    beanList.add(beanEntry);
                }
                result = true;
            }

            if (viewPageSize > 0) {
                JSONObject viewListObject = jsonObject.optJSONObject("statViewList");

                for (int i = 0; i < viewPageSize; i++) {
                    StatViewPage viewEntry = new StatViewPage();
                    JSONObject viewObject = viewListObject.optJSONObject(String.valueOf(i));

                    String key = viewObject.optString("pageName");
                    long time = viewObject.optLong("time");

                    viewEntry.pageName = key;
                    // Stores the duration directly instead of start and end times, so a saved
                    // duration survives the reload unchanged.
                    viewEntry.duration = time;
                    viewList.add(viewEntry);
                }
                result = true;
            }

            if (eventSize > 0) {
                JSONObject eventListObject = jsonObject.optJSONObject("statEventTimeList");

                for (int i = 0; i < eventSize; i++) {
                    TimedEntry timedEntry = new TimedEntry();
                    JSONObject timeObject = eventListObject.optJSONObject(String.valueOf(i));

                    String key = timeObject.optString("eventId");
                    long time = timeObject.optLong("time");
                    String args = timeObject.optString("args");

                    timedEntry.eventName = key;
                    // The loaded duration is set directly, as with pages.
                    timedEntry.duration = time;
                    timedEntry.eventKey = args;
                    eventList.add(timedEntry);
                }
                result = true;
            }

            StatUtil.debug("deSerialize string is " + inStr);

        } catch (Exception e) {
            // Entries added before a failure stay in the lists, and result keeps whatever value it
            // had reached.
            e.printStackTrace();
            StatUtil.log("StatModel deserialize " + e.toString());
        } finally {
            StatUtil.closeQuietly(dis);
            // Runs after every read attempt, including an empty string or a parse error. The same
            // data is therefore never merged twice, and until the next save it exists only in
            // memory.
            if (newFile.exists()) {
                newFile.delete();
            }
        }

        return result;
    }

    /**
     * 后台加载离线数据
     */
    public static void loadAsync(Context context) {
        if (!StatConfig.enableStatService) {
            StatUtil.log("StatSevice is disable !");
            return;
        }

        // LoadTask's doInBackground performs the load and the follow-up upload request.
        LoadTask task = new LoadTask();
        task.context = context;
        task.execute();
    }

    /**
     * 异步任务，在多线程中执行特定的任务
     */
    private static final class LoadTask extends BackgroundTask {
        @Override
        protected final Object doInBackground() {
            if (StatModel.getInstance().loadFromFile(context)) {
                // The uploader is asked to schedule an upload only when loadFromFile reported
                // loaded data.
                StatUploader.getInstance().scheduleUpload(0);
            }
            return null;
        }
    }

    public static StatModel getInstance() {
        return instance;
    }

    private int getPid() {
        return pid;
    }

    private void setPid(int pid) {
        this.pid = pid;
    }

    private int getBootCount() {
        return bootCount;
    }

    private void setBootCount(int bootCount) {
        this.bootCount = bootCount;
    }

    /**
     * 启动事件
     */
    public final void bootStarted() {
        // Counts the boot, notifies listeners, then queues a save.
        bootCount += 1;
        for (EventListener eventListener : listeners) {
            eventListener.onBoot();
        }
        scheduleSave();
    }

    private long getBootTime() {
        return bootTime;
    }

    private void setBootTime(long bootTime) {
        this.bootTime = bootTime;
    }

    /**
     * 添加Bean事件
     */
    private void recordBean(String eventName, String eventKey) {
        // Matches an existing pair through indexOf. A second call for the same name and key
        // increments that entry instead of adding another.
        EventEntry newEntry = new EventEntry();
        newEntry.eventName = eventName;
        newEntry.eventKey = eventKey;
        int index = beanList.indexOf(newEntry);
        if (index != -1) {
            EventEntry entry = beanList.get(index);
            entry.eventValue++;
        } else {
            newEntry.eventValue += 1;
            beanList.add(newEntry);
        }
        for (EventListener eventListener : listeners) {
            eventListener.onBean();
        }

        scheduleSave();
    }

    /**
     * 当前页面开始
     */
    private void startCurrentPage(Context context) {
        startPage(context, context.getClass().getName());
    }

    /**
     * 页面开始
     */
    public final void startPage(Context context, String pageName) {
        // Every call appends a new entry, even when the same page is already open. endPage later
        // closes the earliest open one.
        initDataDir(context);
        StatViewPage newEntry = new StatViewPage();
        newEntry.pageName = pageName;
        newEntry.startTime = System.currentTimeMillis();
        viewList.add(newEntry);
    }

    /**
     * 当前页面结束
     */
    private void endCurrentPage(Context context) {
        endPage(context, context.getClass().getName());
    }

    /**
     * 页面结束
     */
    public final void endPage(Context context, String pageName) {
        // Iterates while holding the list's monitor. Listeners and scheduleSave also run inside
        // that lock.
        initDataDir(context);
        synchronized (viewList) {
            for (StatViewPage statViewPage : viewList) {
                // Matches the first entry with this name that has started and whose endTime is
                // still negative. After two starts of page A, one end closes the first.
                if (pageName.equals(statViewPage.pageName)
                        && statViewPage.startTime > 0
                        && statViewPage.endTime < 0) {
                    statViewPage.endTime = System.currentTimeMillis();
                    for (EventListener eventListener : listeners) {
                        eventListener.onPageEnd();
                    }
                    scheduleSave();
                    break;
                }
            }
        }
    }

    private void startEvent(Context context, String eventName, String eventKey) {
        initDataDir(context);
        // Both the new entry and a restarted existing one get the current time. An existing
        // entry's endTime is left as it was.
        TimedEntry newEntry = new TimedEntry();
        newEntry.eventName = eventName;
        newEntry.eventKey = eventKey;
        newEntry.startTime = System.currentTimeMillis();
        int index = eventList.indexOf(newEntry);
        if (index != -1) {
            TimedEntry entry = eventList.get(index);
            entry.startTime = System.currentTimeMillis();
        } else {
            eventList.add(newEntry);
        }
    }

    private void endEvent(Context context, String eventName, String eventKey) {
        initDataDir(context);
        synchronized (eventList) {
            for (TimedEntry timedEntry : eventList) {
                // Unlike endPage, there is no endTime check, so a second end for the same pair
                // overwrites the first end time.
                if (eventName.equals(timedEntry.eventName)
                        && eventKey.equals(timedEntry.eventKey)
                        && timedEntry.startTime > 0) {
                    timedEntry.endTime = System.currentTimeMillis();
                    for (EventListener eventListener : listeners) {
                        eventListener.onEvent();
                    }
                    scheduleSave();
                    break;
                }
            }
        }
    }

    private String getActivityId() {
        return activityId;
    }

    private void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Each notify method informs all listeners of one kind of record and then queues a save.
     */
    private void notifyBoot() {
        for (EventListener eventListener : listeners) {
            eventListener.onBoot();
        }
        scheduleSave();
    }

    private void notifyPageEnd() {
        for (EventListener eventListener : listeners) {
            eventListener.onPageEnd();
        }
        scheduleSave();
    }

    private void notifyBean() {
        for (EventListener eventListener : listeners) {
            eventListener.onBean();
        }
        scheduleSave();
    }

    private void notifyEvent() {
        for (EventListener eventListener : listeners) {
            eventListener.onEvent();
        }
        scheduleSave();
    }

    /**
     * 添加事件侦听器
     */
    private void addListener(EventListener eventListener) {
        // Skips a listener that is already registered, using equals.
        if (!listeners.contains(eventListener)) {
            listeners.add(eventListener);
        }
    }

    /**
     * 删除事件侦听器
     */
    private void removeListener(EventListener eventListener) {
        if (listeners.contains(eventListener)) {
            listeners.remove(eventListener);
        }
    }

    /**
     * 读取外部ActivityID
     */
    private void loadActivityId(Context context) {
        // Reads the stored id only when none is held. An absent preference yields an empty string.
        if (!TextUtils.isEmpty(activityId)) {
            StatUtil.info("have activity id  " + activityId);
            return;
        }
        SharedPreferences set = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        activityId = set.getString(ACTIVITY_ID_KEY, "");
        StatUtil.info("read activity id  " + activityId);
    }

    /**
     * 初始化文件数据结构
     */
    final void initDataDir(Context context) {
        // Only the first Context sets the directory; later calls keep it.
        if (TextUtils.isEmpty(dataDir)) {
            dataDir = context.getFilesDir().getPath();
        }
    }

    /**
     * 重置事件
     */
    private void reset() {
        // This clears the same fields as the session-timeout branch in
        // StatRecorder.resetIfExpired.
        bootTime = -1;
        beanList.clear();
        eventList.clear();
        viewList.clear();
        bootCount = 0;
        bootId = "";
    }

    /**
     * 获取boot的ID
     */
    private String generateBootId() {
        // Returns the cached id until reset clears it.
        if (!TextUtils.isEmpty(bootId)) {
            StatUtil.info("no need bootid :" + bootId);
            return bootId;
        }

        // A negative random value is negated before being stored as its decimal string.
        int id = new Random().nextInt();
        if (id < 0) {
            id = -id;
        }
        bootId = String.valueOf(id);
        StatUtil.log("bootid :" + bootId);

        return bootId;
    }

    private final String bootCountKey = "bootcount";

    private final String beanListKey = "statBeanList";
    private final String beanSizeKey = "statBeanSize";
    private final String viewPageSizeKey = "statViewPageSize";
    private final String eventTimeSizeKey = "statEventTimeSize";
    private final String beanKeyName = "key";
    private final String beanValueName = "value";
    private final String beanCountName = "count";

    private final String viewListKey = "statViewList";
    private final String pageNameKey = "pageName";
    private final String timeKey = "time";

    private final String eventTimeListKey = "statEventTimeList";
    private final String eventIdKey = "eventId";
    private final String argsKey = "args";

    /**
     * Shared by saveToFile and loadFromFile, so both use the same file name.
     */
    private final String dataFileName = "statData.st";

    public static void updateScreenSize(Context context) {
        // Only an Activity context updates the sizes. Any other context leaves the previous
        // values, which start at 0.
        if (context instanceof Activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            StatModel.screenWidth = metrics.widthPixels;
            StatModel.screenHeight = metrics.heightPixels;
        }
    }
}
