/*
 * Connects Android sensors and alarms to Unity scripts. Despite its name, the class is a plain
 * SensorEventListener that takes the sensor service from UnityPlayer.currentActivity, so it can
 * only be built once Unity has an activity. Unity gets an instance through GetInstance, names its
 * receiving object and method with the SetCallBack methods, and starts or stops listening.
 * onSensorChanged then sends "near"/"far" and step-detector events back through UnitySendMessage,
 * and keeps step-counter totals for GetStepCount. The alarm methods schedule broadcasts to
 * AlarmReciever, which posts the notification.
 */
package com.zaltador.xplan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class MainActivity extends Object implements SensorEventListener {
    /**
     * Holds the instance most recently built by GetInstance.
     */
    public static MainActivity instance;
    private String nameRecvObj = "Stepper";
    private String nameRecvFunc = "ShowStep";
    /**
     * Last step-counter reading. It is the sensor's running total, which Android counts since the
     * last reboot, not since StartStepCounter.
     */
    private int countStep = 0;
    private String proximityCallObj = "Proximitor";
    private String proximityCallFunc = "TypeChange";
    /**
     * Half-width of the band that onSensorChanged treats as near, in the proximity sensor's units.
     */
    private int proximityDistance = 4;
    /**
     * Field initializers run before the constructor body, so these sensor lookups happen first and
     * need a current Unity activity.
     */
    private SensorManager mSensorManager = (SensorManager) UnityPlayer.currentActivity.getSystemService("sensor");
    private Sensor mStepCounterSensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    private Sensor mStepDetectorSensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    private Sensor mProximity = null;

    public static MainActivity GetInstance() {
        // Builds a fresh instance on every call and overwrites instance; it never returns an
        // existing one.
        instance = new MainActivity();
        return instance;
    }

    public static int myAdd(int a, int b) {
        return a + b;
    }

    public int GetStepCount() {
        return this.countStep;
    }

    /**
     * Sets the Unity object and method that receive each step-detector event.
     */
    public void SetCallBack(String namObj, String namFunc) {
        this.nameRecvObj = namObj;
        this.nameRecvFunc = namFunc;
    }

    public void SetProximityDis(int dis) {
        this.proximityDistance = dis;
    }

    public void SetProximityCallBack(String namObj, String namFunc) {
        this.proximityCallObj = namObj;
        this.proximityCallFunc = namFunc;
    }

    public MainActivity() {
        if (this.mSensorManager == null || this.mStepCounterSensor == null || this.mStepDetectorSensor == null) {
            Log.w("xm", "设备不支持StepCounter");
        }
        // The proximity sensor, which StartLightSensor registers.
        this.mProximity = this.mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (this.mProximity == null) {
            Log.w("xm", "设备不支持光线传感器");
        }
    }

    public void SetAlarm(String title, String content, int time, boolean repeat) {
        final Activity activity = UnityPlayer.currentActivity;
        final Intent intent = new Intent(activity, AlarmReciever.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        activity.runOnUiThread(new Runnable() {
            private AlarmManager alarmManager;
            private PendingIntent sender;

            @Override
            public void run() {
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call
                // and updates its extras, so a new alarm replaces the pending one instead of
                // adding a second.
                sender = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // delay is given in seconds
                calendar.add(Calendar.SECOND, time);
                alarmManager = (AlarmManager) UnityPlayer.currentActivity.getSystemService("alarm");
                // With time 90, the alarm fires 90 seconds after this runs, and RTC_WAKEUP wakes
                // the device if it is asleep.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                // setRepeating on the same PendingIntent replaces the one-shot alarm just set,
                // keeping its start time and adding the daily repeat.
                if (repeat) {
                    // repeat once a day
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
                }
            }
        });
    }

    /**
     * Schedules exactly as SetAlarm does, then shows a toast. Both methods share request code 0,
     * so each replaces an alarm set by the other.
     */
    public void ShowToastAlarm(String title, String content, int time, boolean repeat) {
        final Activity activity = UnityPlayer.currentActivity;
        final Intent intent = new Intent(activity, AlarmReciever.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        activity.runOnUiThread(new Runnable() {
            private AlarmManager alarmManager;
            private PendingIntent sender;

            @Override
            public void run() {
                sender = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.add(Calendar.SECOND, time);
                alarmManager = (AlarmManager) UnityPlayer.currentActivity.getSystemService("alarm");
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                if (repeat) {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
                }
                Toast.makeText(activity, "Alarm Seted", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void CancelAlarm() {
        final Activity activity = UnityPlayer.currentActivity;
        final Intent intent = new Intent(activity, AlarmReciever.class);
        activity.runOnUiThread(new Runnable() {
            private AlarmManager alarmManager;
            private PendingIntent sender;

            @Override
            public void run() {
                // FLAG_NO_CREATE looks up the existing PendingIntent. Extras don't affect
                // matching, so this targets what SetAlarm scheduled; with none set it is null.
                sender = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_NO_CREATE);
                alarmManager = (AlarmManager) UnityPlayer.currentActivity.getSystemService("alarm");
                if (sender != null) {
                    alarmManager.cancel(sender);
                }
                // The toast appears even when no matching alarm was found.
                Toast.makeText(activity, "Alarm Canceled", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void StartLightSensor() {
        // Delivers proximity readings to onSensorChanged, which reports them as near or far.
        this.mSensorManager.registerListener(this, this.mProximity, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void StopLightSensor() {
        // Only the proximity sensor: step counting goes on until StopStepCounter.
        this.mSensorManager.unregisterListener(this, this.mProximity);
    }

    public void StartStepCounter() {
        // Both step sensors share this listener, and onSensorChanged tells them apart by sensor
        // type.
        this.mSensorManager.registerListener(this, this.mStepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);
        this.mSensorManager.registerListener(this, this.mStepDetectorSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void StopStepCounter() {
        this.mSensorManager.unregisterListener(this, this.mStepCounterSensor);
        this.mSensorManager.unregisterListener(this, this.mStepDetectorSensor);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Readings within plus or minus proximityDistance count as "near". With the default
            // 4, a reading of 3 is near and 5 is far.
            if (event.values[0] >= (-this.proximityDistance) && event.values[0] <= this.proximityDistance) {
                UnityPlayer.UnitySendMessage(this.proximityCallObj, this.proximityCallFunc, "near");
                return;
            } else {
                UnityPlayer.UnitySendMessage(this.proximityCallObj, this.proximityCallFunc, "far");
                return;
            }
        }
        // -1 is what gets stored or sent when the event carries no values.
        float value = -1.0f;
        if (values.length > 0) {
            value = values[0];
        }
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // Only stored; Unity reads it by calling GetStepCount rather than through a message.
            this.countStep = (int) value;
            return;
        }
        // Events from any other sensor type are ignored.
        if (event.sensor.getType() != Sensor.TYPE_STEP_DETECTOR) {
            return;
        }
        // A step-detector event normally carries 1.0 per detected step, so Unity usually receives
        // "1" for each step.
        UnityPlayer.UnitySendMessage(this.nameRecvObj, this.nameRecvFunc, "" + ((int) value));
    }

    public int myTime(int a, int b) {
        return a * b;
    }
}
