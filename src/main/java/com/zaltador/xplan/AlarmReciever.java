/*
 * Turns an alarm broadcast into a status-bar notification. onReceive reads the "title" and
 * "content" extras that MainActivity's alarm methods put on the intent. It builds a notification
 * whose tap opens the Unity player proxy activity. The notification is posted under the current
 * m_nLastID, which is then incremented.
 */
package com.zaltador.xplan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AlarmReciever extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 0;
    /**
     * Serves as both the PendingIntent request code and the notification id, so each notification
     * posted by one receiver instance gets an id of its own.
     */
    int m_nLastID = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Class myActivityClass;
        ApplicationInfo appInfo;
        try {
            // If the activity class can't be loaded or the package lookup fails, the broadcast is
            // dropped and no notification is shown.
            myActivityClass = context.getClassLoader().loadClass("com.unity3d.player.UnityPlayerProxyActivity");
            PackageManager pkManager = context.getPackageManager();
            appInfo = pkManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Bundle bundle = intent.getExtras();
        String strTitle = (String) bundle.get("title");
        String strInfo = (String) bundle.get("content");
        Intent intentNoti = new Intent(context, myActivityClass);
        // A different request code gives a distinct PendingIntent, so tapping a newer notification
        // does not reuse the one built for an earlier notification from this instance.
        PendingIntent pdIntent = PendingIntent.getActivity(context, this.m_nLastID, intentNoti, 0);
        Notification noti = new Notification.Builder(context).setAutoCancel(true).setContentTitle(strTitle).setContentText(strInfo).setContentIntent(pdIntent).setSmallIcon(appInfo.icon).setWhen(System.currentTimeMillis()).setOngoing(true).getNotification();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        notificationManager.notify(this.m_nLastID, noti);
        this.m_nLastID++;
    }
}
