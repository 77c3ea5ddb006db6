// Stand-in: the Google Play Downloader Library's DownloadProgressInfo (renamed package): the overall
// progress of a download, in bytes, and its speed in bytes per millisecond.
package dratetor.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {
    public long mOverallTotal;
    public long mOverallProgress;
    public float mCurrentSpeed;

    public DownloadProgressInfo(long overallTotal, long overallProgress, float currentSpeed) {
        mOverallTotal = overallTotal;
        mOverallProgress = overallProgress;
        mCurrentSpeed = currentSpeed;
    }
}
