// Stand-in: the Google Play Downloader Library's Helpers (renamed package): expansion file names, the
// save folder (the app's obb folder) and the library's speed and percent formats.
package dratetor.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;

public class Helpers {

    /** "main.<versionCode>.<package>.obb", or "patch." for the patch file. */
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    public static String generateSaveFileName(Context c, String fileName) {
        return c.getObbDir().getPath() + File.separator + fileName;
    }

    /** Whether the file is in the save folder with this size; a file of another size is deleted if asked. */
    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File file = new File(generateSaveFileName(c, fileName));
        if (file.exists()) {
            if (file.length() == fileSize) {
                return true;
            }
            if (deleteFileOnMismatch) {
                file.delete();
            }
        }
        return false;
    }

    /** KB/s from bytes per millisecond, two decimals. */
    public static String getSpeedString(float bytesPerMillisecond) {
        return String.format("%.2f", bytesPerMillisecond * 1000 / 1024);
    }

    /** "45%"; "" while the total is unknown. */
    public static String getDownloadProgressPercent(long overallProgress, long overallTotal) {
        if (overallTotal == 0) {
            return "";
        }
        return Long.toString(overallProgress * 100 / overallTotal) + "%";
    }
}
