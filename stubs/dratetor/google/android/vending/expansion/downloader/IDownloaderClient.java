// Stand-in: the Google Play Downloader Library's IDownloaderClient (renamed package): the download
// states, with the library's numbers, and the client's callbacks.
package dratetor.google.android.vending.expansion.downloader;

public interface IDownloaderClient {
    int STATE_FETCHING_URL = 2;
    int STATE_CONNECTING = 3;
    int STATE_DOWNLOADING = 4;
    int STATE_COMPLETED = 5;
    int STATE_PAUSED_NETWORK_UNAVAILABLE = 6;
    int STATE_FAILED_UNLICENSED = 15;
    int STATE_FAILED_FETCHING_URL = 16;
    int STATE_FAILED = 19;

    void onDownloadStateChanged(int newState);

    void onDownloadProgress(DownloadProgressInfo progress);
}
