// Stand-in: the Google Play Downloader Library's DownloaderService (renamed package), run in-process on a
// worker thread instead of as an Android service. As the library does, it checks the licence when the
// app's version is not the one last checked (the licence stand-in refuses), otherwise downloads each
// missing file from its address into the obb folder, and sends its states and progress to the connected
// client on the main thread; a client that connects gets the last progress and state again.
package dratetor.google.android.vending.expansion.downloader.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import dratetor.google.android.vending.expansion.downloader.DownloadProgressInfo;
import dratetor.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import dratetor.google.android.vending.expansion.downloader.Helpers;
import dratetor.google.android.vending.expansion.downloader.IDownloaderClient;
import dratetor.google.android.vending.licensing.LicenseChecker;
import dratetor.google.android.vending.licensing.LicenseCheckerCallback;
import dratetor.google.android.vending.licensing.Policy;

public abstract class DownloaderService {

    // The service's notification: its client, last state and last progress. Main thread only.
    private static IDownloaderClient client;
    private static int state = -1;
    private static DownloadProgressInfo progress;

    /** The app's licensing key (base64), for the licence check. */
    public abstract String getPublicKey();

    /**
     * Takes no PendingIntent and starts a plain thread, unlike the library's form, which also
     * takes the notification's PendingIntent and starts its Android service.
     */
    public static int startDownloadServiceIfRequired(Context context, Class<? extends DownloaderService> serviceClass) {
        DownloadsDB db = DownloadsDB.getDB(context);
        int status = DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED;
        if (db.mVersionCode != versionCode(context)) {
            status = DownloaderClientMarshaller.LVL_CHECK_REQUIRED;
        } else {
            for (DownloadInfo info : db.getDownloads()) {
                if (!Helpers.doesFileExist(context, info.mFileName, info.mTotalBytes, true)) {
                    status = DownloaderClientMarshaller.DOWNLOAD_REQUIRED;
                }
            }
        }
        if (status != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
            final DownloaderService service;
            try {
                service = serviceClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
            state = -1;
            progress = null;
            final Context app = context.getApplicationContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    service.onHandleIntent(app);
                }
            }, "DownloaderService").start();
        }
        return status;
    }

    public static void connect(IDownloaderClient newClient) {
        client = newClient;
        if (progress != null) {
            client.onDownloadProgress(progress);
        }
        if (state != -1) {
            client.onDownloadStateChanged(state);
        }
    }

    public static void disconnect(IDownloaderClient oldClient) {
        if (client == oldClient) {
            client = null;
        }
    }

    private void onHandleIntent(Context context) {
        DownloadsDB db = DownloadsDB.getDB(context);
        if (db.mVersionCode != versionCode(context)) {
            notifyState(IDownloaderClient.STATE_FETCHING_URL);
            new LicenseChecker(context, getPublicKey()).checkAccess(new LicenseCheckerCallback() {
                @Override
                public void dontAllow(int reason) {
                    notifyState(reason == Policy.NOT_LICENSED ? IDownloaderClient.STATE_FAILED_UNLICENSED
                            : IDownloaderClient.STATE_FAILED_FETCHING_URL);
                }
            });
            return;
        }
        for (DownloadInfo info : db.getDownloads()) {
            if (!Helpers.doesFileExist(context, info.mFileName, info.mTotalBytes, true)) {
                try {
                    download(context, info);
                } catch (IOException e) {
                    notifyState(IDownloaderClient.STATE_FAILED);
                    return;
                }
            }
        }
        notifyState(IDownloaderClient.STATE_COMPLETED);
    }

    private void download(Context context, DownloadInfo info) throws IOException {
        notifyState(IDownloaderClient.STATE_CONNECTING);
        // Each run fetches the whole file from its start with no Range request, and checks neither
        // the network type nor free space, unlike the library, which resumes a partial download
        // and pauses when no usable network is present.
        URLConnection connection = new URL(info.mUri).openConnection();
        File file = new File(Helpers.generateSaveFileName(context, info.mFileName));
        File temp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        long start = System.currentTimeMillis();
        long soFar = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
            notifyState(IDownloaderClient.STATE_DOWNLOADING);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                soFar += n;
                long millis = Math.max(1, System.currentTimeMillis() - start);
                // A progress update is posted after each 4096-byte read, whereas the library
                // notifies only once both a minimum step in bytes and a minimum time have passed.
                notifyProgress(new DownloadProgressInfo(info.mTotalBytes, soFar, (float) soFar / millis));
            }
        }
        if (soFar != info.mTotalBytes || !temp.renameTo(file)) {
            temp.delete();
            throw new IOException("download of " + info.mFileName + " incomplete");
        }
    }

    private static void notifyState(final int newState) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                state = newState;
                if (client != null) {
                    client.onDownloadStateChanged(newState);
                }
            }
        });
    }

    private static void notifyProgress(final DownloadProgressInfo info) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                progress = info;
                if (client != null) {
                    client.onDownloadProgress(info);
                }
            }
        });
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
