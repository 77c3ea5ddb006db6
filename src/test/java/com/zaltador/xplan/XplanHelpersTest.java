/*
 * Tests the xplan helper MainActivity, the singleton from GetInstance, while a game MainActivity
 * is set up as host. It covers sensor listeners that forward to the game through
 * UnityPlayer.messages, alarms and the notification they post, and AudioRecorderDemo's noise loop.
 * Sensors, alarms, toasts, notifications and audio are Robolectric shadows, so tests inject events
 * and inspect scheduled state. tearDown destroys the host and clears the static message list so
 * each test sees only its own messages.
 */
package com.zaltador.xplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioRecord;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerProxyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XplanHelpersTest {

    private ActivityController<com.GF.framework.MainActivity> controller;
    private Context activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(com.GF.framework.MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        UnityPlayer.messages.clear();
    }

    /**
     * Each message is an array of target object, method and argument; this returns
     * "method:argument" for the messages sent to obj, in send order.
     */
    private static List<String> sentTo(String obj) {
        List<String> out = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            if (m[0].equals(obj)) out.add(m[1] + ":" + m[2]);
        }
        return out;
    }

    @Test
    public void stepsAndProximityReachTheGame() {
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // Sensors are added to the shadow before StartStepCounter so the helper finds them when it
        // registers.
        sensors.addSensor(counter);
        sensors.addSensor(detector);
        sensors.addSensor(proximity);

        MainActivity helper = MainActivity.GetInstance();
        helper.SetCallBack("Walker", "OnStep");
        helper.StartStepCounter();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1234f}).build(), counter);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, new float[]{1f}).build(), detector);
        // The counter's value is kept as the step count, while only the detector event is
        // forwarded, as OnStep:1, to the callback set above.
        assertEquals(1234, helper.GetStepCount());
        assertEquals(Arrays.asList("OnStep:1"), sentTo("Walker"));

        helper.SetProximityCallBack("Ear", "OnDistance");
        // With distance 2, the readings 2, 3 and -2 give near, far and near, so a reading at or
        // below the distance counts as near.
        helper.SetProximityDis(2);
        helper.StartLightSensor();
        for (float cm : new float[]{2f, 3f, -2f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{cm}).build(), proximity);
        }
        assertEquals(Arrays.asList("OnDistance:near", "OnDistance:far", "OnDistance:near"), sentTo("Ear"));

        // Stopping the step counter removes only the two step listeners; proximity stays until
        // StopLightSensor.
        helper.StopStepCounter();
        assertFalse(sensors.hasListener(helper, counter) || sensors.hasListener(helper, detector));
        assertTrue(sensors.hasListener(helper, proximity));
        helper.StopLightSensor();
        assertFalse(sensors.hasListener(helper));

        assertEquals(5, MainActivity.myAdd(2, 3));
        // myTime multiplies: 2 times 3 is 6.
        assertEquals(6, helper.myTime(2, 3));
    }

    @Test
    public void defaultsAndADeviceWithoutTheSensors() {
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // A first GetInstance on a device without the sensors writes two entries under tag xm.
        MainActivity.GetInstance();
        assertEquals(2, ShadowLog.getLogsForTag("xm").size());

        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        sensors.addSensor(detector);
        sensors.addSensor(proximity);
        MainActivity helper = MainActivity.GetInstance();
        helper.StartStepCounter();
        helper.StartLightSensor();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, new float[]{3f}).build(), detector);
        // The default sensitivity is 4: 4 is near, 5 is far.
        for (float cm : new float[]{4f, 5f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{cm}).build(), proximity);
        }
        // With no callbacks set, steps go to Stepper.ShowStep and proximity goes to
        // Proximitor.TypeChange.
        assertEquals(Arrays.asList("ShowStep:3"), sentTo("Stepper"));
        assertEquals(Arrays.asList("TypeChange:near", "TypeChange:far"), sentTo("Proximitor"));
    }

    @Test
    public void alarmPostsTheNotificationThatOpensUnity() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        MainActivity helper = MainActivity.GetInstance();
        // The toast count is taken first to prove that SetAlarm with false shows no toast.
        int toasts = ShadowToast.shownToastCount();
        long now = System.currentTimeMillis();
        helper.SetAlarm("Old", "replaced", 30, false);
        assertDueIn(30_000, now, alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Same PendingIntent: the daily alarm replaces the one-shot one and its extras.
        helper.ShowToastAlarm("Energy", "Your energy is full", 60, true);
        assertEquals("Alarm Seted", ShadowToast.getTextOfLatestToast());
        // Only one alarm remains, proving the replacement rather than a second entry.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertDueIn(60_000, now, alarm.triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Firing delivers the alarm's PendingIntent; idling lets the receiver post notification 0.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Energy", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("app_icon", activity.getResources().getResourceEntryName(n.getSmallIcon().getResId()));
        // The mask keeps just these two flags, and both must be set.
        assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT,
                n.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT));
        // Tapping the notification opens UnityPlayerProxyActivity.
        assertEquals(UnityPlayerProxyActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        helper.CancelAlarm();
        assertEquals("Alarm Canceled", ShadowToast.getTextOfLatestToast());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void cancelWithNoAlarmSetLeavesTheOtherAlarms() {
        AlarmManager manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // An unrelated alarm with its own action and request code 1; CancelAlarm must leave it
        // scheduled.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 60_000,
                PendingIntent.getBroadcast(activity, 1, new Intent("other"), PendingIntent.FLAG_IMMUTABLE));
        MainActivity.GetInstance().CancelAlarm();
        assertEquals(1, shadowOf(manager).getScheduledAlarms().size());
    }

    @Test
    public void noiseLevelIsLoggedUntilStoppedAndASecondCallOnlyLogs() throws Exception {
        // Every read fills the requested range with samples of 100 and reports it fully read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int off, int size, boolean blocking) {
                Arrays.fill(buf, off, off + size, (short) 100);
                return size;
            }
        });
        AudioRecorderDemo demo = new AudioRecorderDemo();
        demo.getNoiseLevel();
        AudioRecord record = demo.mAudioRecord;
        // A second call while recording logs an error and keeps the same recorder.
        demo.getNoiseLevel();
        assertSame(record, demo.mAudioRecord);
        assertTrue(logged(Log.ERROR, "还在录着呢"));
        // A mean square of 100 * 100 is 40 dB.
        for (int i = 0; i < 100 && !logged(Log.DEBUG, "分贝值:40.0"); i++) Thread.sleep(50);
        assertTrue(logged(Log.DEBUG, "分贝值:40.0"));

        // Called again at once after a stop: the old worker ends with its own recorder only.
        demo.isGetVoiceRun = false;
        demo.getNoiseLevel();
        AudioRecord second = demo.mAudioRecord;
        // The old recorder must reach STATE_UNINITIALIZED, released by its own worker, while the
        // field keeps the new one.
        for (int i = 0; i < 100 && record.getState() != AudioRecord.STATE_UNINITIALIZED; i++) Thread.sleep(50);
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
        assertSame(second, demo.mAudioRecord);

        demo.isGetVoiceRun = false;
        // Notifying mLock lets a worker waiting on it see the cleared flag at once.
        synchronized (demo.mLock) {
            demo.mLock.notify();
        }
        for (int i = 0; i < 100 && demo.mAudioRecord != null; i++) Thread.sleep(50);
        assertNull(demo.mAudioRecord);
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
        // Clearing the source keeps the filled samples out of later tests.
        ShadowAudioRecord.clearSource();
    }

    /**
     * The trigger must fall between before + delay and now + delay, which allows for the time the
     * call took. With before 1000 and delay 30000, at must be at least 31000.
     */
    private static void assertDueIn(long delay, long before, long at) {
        assertTrue(at >= before + delay && at <= System.currentTimeMillis() + delay);
    }

    /**
     * Only the AudioRecord tag is searched, matching both the log level and the exact message.
     */
    private static boolean logged(int type, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AudioRecord")) {
            if (item.type == type && msg.equals(item.msg)) return true;
        }
        return false;
    }
}
