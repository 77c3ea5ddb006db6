/*
 * Two independent static helpers: one checks through system services whether the app may post
 * notifications, the other keeps a per-key timestamp in app preferences to tell whether that key
 * was already marked earlier on the same calendar day.
 */
package sdk.proxy.core;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

public class Util {

	public static long lastXgClickTime = 0;
	
	/**
	 * True only if importance is not IMPORTANCE_NONE (Android O and later) and the
	 * post-notification app op is MODE_ALLOWED for this uid and package.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean isNotificationEnabled(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if (mNotificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
				return false;
			}
		}
		AppOpsManager mAppOps = (AppOpsManager) context
				.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;

		Class appOpsClass = null;
		try {
			appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod(
					"checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

			Field opPostNotificationValue = appOpsClass
					.getDeclaredField("OP_POST_NOTIFICATION");

			// The field is static, so get ignores its argument.
			int value = ((Integer) opPostNotificationValue.get(Integer.class))
					.intValue();
			return ((Integer) checkOpNoThrowMethod.invoke(mAppOps,
					new Object[] { Integer.valueOf(value), Integer.valueOf(uid),
							pkg })).intValue() == AppOpsManager.MODE_ALLOWED;
		} catch (Exception e) {
			// Any reflection failure ends in false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A first call, or one on a new day, stores now and returns false, so a later call that same
	 * day returns true.
	 */
	public static boolean isUpdateOfToday(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		long last = preferences.getLong(key, 0);
		long now = System.currentTimeMillis();

		if (last == 0) {
			editor.putLong(key, now);
			editor.commit();
			return false;
		}

		if (now - last > (24 * 60 * 60 * 1000)) {
			editor.putLong(key, now);
			editor.commit();
			return false;
		}

		// Under 24 hours the day can still change: 23:00 on day 100 to 01:00 on day 101 gives 101
		// - 100 = 1, so false.
		Calendar calLast = Calendar.getInstance();
		calLast.setTimeInMillis(last);
		int lastDayOfYear = calLast.get(Calendar.DAY_OF_YEAR);

		Calendar calNow = Calendar.getInstance();
		calNow.setTimeInMillis(now);
		int nowDayOfYear = calNow.get(Calendar.DAY_OF_YEAR);

		// a new year also starts a new day
		if (calNow.get(Calendar.YEAR) != calLast.get(Calendar.YEAR) || nowDayOfYear - lastDayOfYear > 0) {
			editor.putLong(key, now);
			editor.commit();
			return false;
		}

		return true;
	}
}
