// Stand-in: the Google Play Downloader Library's DownloadsDB (renamed package), kept in the preferences
// "DownloadsDB" instead of SQLite: the app version the licence was last checked for and the file to
// download (one, the main file). A licensed run writes them; as the licence stand-in refuses, only a
// test's own call does.
package dratetor.google.android.vending.expansion.downloader.impl;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadsDB {
    public int mVersionCode;
    private final SharedPreferences prefs;

    private DownloadsDB(Context context) {
        prefs = context.getSharedPreferences("DownloadsDB", Context.MODE_PRIVATE);
        mVersionCode = prefs.getInt("versionCode", -1);
    }

    public static DownloadsDB getDB(Context context) {
        return new DownloadsDB(context);
    }

    public DownloadInfo[] getDownloads() {
        String fileName = prefs.getString("fileName", null);
        if (fileName == null) {
            return new DownloadInfo[0];
        }
        return new DownloadInfo[]{new DownloadInfo(fileName, prefs.getString("uri", ""), prefs.getLong("totalBytes", 0))};
    }

    public void updateDownload(DownloadInfo info) {
        prefs.edit().putString("fileName", info.mFileName).putString("uri", info.mUri)
                .putLong("totalBytes", info.mTotalBytes).commit();
    }

    public void updateMetadata(int apkVersion) {
        mVersionCode = apkVersion;
        prefs.edit().putInt("versionCode", apkVersion).commit();
    }
}
