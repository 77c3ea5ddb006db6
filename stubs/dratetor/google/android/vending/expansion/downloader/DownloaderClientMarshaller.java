// Stand-in: the Google Play Downloader Library's DownloaderClientMarshaller (renamed package): starts the
// downloader service when a download is needed and makes a client's connection to it, in-process.
package dratetor.google.android.vending.expansion.downloader;

import android.content.Context;

import dratetor.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;
    public static final int DOWNLOAD_REQUIRED = 2;

    public static int startDownloadServiceIfRequired(Context context, Class<? extends DownloaderService> serviceClass) {
        return DownloaderService.startDownloadServiceIfRequired(context, serviceClass);
    }

    /** A connection that, while connected, gets the service's states and progress on the main thread. */
    public static IStub CreateStub(final IDownloaderClient client) {
        return new IStub() {
            private boolean bound;

            @Override
            public void connect(Context c) {
                if (!bound) {
                    bound = true;
                    DownloaderService.connect(client);
                }
            }

            @Override
            public void disconnect(Context c) {
                if (bound) {
                    bound = false;
                    DownloaderService.disconnect(client);
                }
            }
        };
    }
}
