// Stand-in: the Google Play Downloader Library's DownloadInfo (renamed package): one expansion file to
// download, as the licence server named it.
package dratetor.google.android.vending.expansion.downloader.impl;

public class DownloadInfo {
    public String mFileName;
    public String mUri;
    public long mTotalBytes;

    public DownloadInfo(String fileName, String uri, long totalBytes) {
        mFileName = fileName;
        mUri = uri;
        mTotalBytes = totalBytes;
    }
}
