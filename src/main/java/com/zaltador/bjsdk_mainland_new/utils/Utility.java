package com.zaltador.bjsdk_mainland_new.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.friendtime.foundation.bean.AppInfoData;

import java.util.Calendar;

import java.io.FileOutputStream;
import java.io.IOException;

public class Utility {

    private static long lastClickTime;

    /** A second click within 1 s. */
    public static boolean isFastDoubleClick() {
        return isFastClick(1000);
    }

    /** A second click within 500 ms. */
    public static boolean isFastDoubleClickShortTime() {
        return isFastClick(500);
    }

    private static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isHaveSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
    }

    /** The device id, or null when it can't be read. */
    public static String getDeviceIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getString(String name, Context context) {
        return context.getString(ReflectResourceId.getStringId(context, name));
    }

    /** The year of a time in epoch ms (the passport's login time); this year when there is none. */
    public static int getYearFromTime(String time) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(time)) {
            calendar.setTimeInMillis(Long.parseLong(time));
        }
        return calendar.get(Calendar.YEAR);
    }

    /** 1 or 0 for the year (1900 to year), the month and the day of that month. */
    public static int[] validateDate(int y, int m, int d, int year) {
        int[] result = new int[3];
        result[0] = y >= 1900 && y <= year ? 1 : 0;
        result[1] = m >= 1 && m <= 12 ? 1 : 0;
        if (result[1] == 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(y, m - 1, 1);
            result[2] = d >= 1 && d <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ? 1 : 0;
        }
        return result;
    }

    /** Whether the app may send SMS (the Xiaomi check before runtime permissions). */
    public static boolean isOpenSendSmsMission(Activity activity) {
        return activity.checkCallingOrSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    /** The file path of a picked image, read from the media provider; null when it has none. */
    public static String getRealPathFromUri_BelowApi11(Context context, Uri uri) {
        return dataOf(context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null));
    }

    /** The same, through a CursorLoader. */
    public static String getRealPathFromUri_Api11To18(Context context, Uri uri) {
        return dataOf(new CursorLoader(context, uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null).loadInBackground());
    }

    /** A documents-provider image ("image:ID") looked up in the media store. */
    public static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        return dataOf(context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?", new String[]{id}, null));
    }

    /** A file uri's own path, otherwise the media provider's. */
    public static String getPicPathFromUri(Uri uri, Activity activity) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return getRealPathFromUri_BelowApi11(activity, uri);
    }

    private static String dataOf(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }

    /** The image at path, scaled down by a power of two until it fits width x height. */
    public static Bitmap decodeFixedSizeForResource(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as a JPEG to path. */
    public static void compressBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Whether the package is installed. */
    public static boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getCurrAppPackName(Context context) {
        return context.getPackageName();
    }

    /** Whether the game (its app id) is in the benefit list of the init reply, which has welfare. */
    public static boolean isGameIdInBenefitLists(Context context) {
        String appId = AppInfoData.getAppId();
        for (String gameId : DomainUtility.getInstance().getBenefitGameIds(context).split(",")) {
            if (gameId.trim().equals(appId)) {
                return true;
            }
        }
        return false;
    }
}
