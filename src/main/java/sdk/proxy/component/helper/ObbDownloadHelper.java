package sdk.proxy.component.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dratetor.router.launcher.Proxyer;

import dratetor.google.android.vending.expansion.downloader.DownloadProgressInfo;
import dratetor.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import dratetor.google.android.vending.expansion.downloader.Helpers;
import dratetor.google.android.vending.expansion.downloader.IDownloaderClient;
import dratetor.google.android.vending.expansion.downloader.IStub;
import dratetor.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The game's main expansion file through Google Play's downloader: starts the download when the file
 * is missing and hands the download client's states to the listener as complete, failed, paused or
 * resumed, with the progress.
 */
public class ObbDownloadHelper {

    private static final ObbDownloadHelper INSTANCE = new ObbDownloadHelper();

    private Context context;
    private IStub stub;
    private ObbDownloadListener listener;

    public interface ObbDownloadListener {
        void onDownloadComplete();

        void onDownloadFailed(int errorCode);

        void onDownloadPaused(int errorCode);

        void onDownloadResume(int errorCode);

        void onDownloadProgress(DownloadProgressInfo progress);
    }

    public static ObbDownloadHelper getInstance() {
        return INSTANCE;
    }

    /** Takes the app's context; the app starts with no download client. */
    public void init(Context context) {
        this.context = context;
        reset();
    }

    /** Drops the download client: the listener hears nothing more until the next download. */
    public void reset() {
        disconnect();
        stub = null;
        listener = null;
    }

    /** Completes at once when the file is there with its size; otherwise starts the service and connects. */
    public void downloadExpansionFiles(Activity activity, ObbDownloadListener listener) {
        this.listener = listener;
        if (DownloaderClientMarshaller.startDownloadServiceIfRequired(activity, ObbDownloaderService.class)
                == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
            listener.onDownloadComplete();
            return;
        }
        if (stub == null) {
            stub = DownloaderClientMarshaller.CreateStub(client);
        }
        stub.connect(context);
    }

    public void connect() {
        if (stub != null) {
            stub.connect(context);
        }
    }

    public void disconnect() {
        if (stub != null) {
            stub.disconnect(context);
        }
    }

    public String getExpansionAPKFileName() {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Helpers.getExpansionAPKFileName(context, true, versionCode);
    }

    private final IDownloaderClient client = new IDownloaderClient() {
        @Override
        public void onDownloadStateChanged(int newState) {
            if (newState == STATE_COMPLETED) {
                listener.onDownloadComplete();
            } else if (newState >= STATE_FAILED_UNLICENSED) {
                listener.onDownloadFailed(newState);
            } else if (newState >= STATE_PAUSED_NETWORK_UNAVAILABLE) {
                listener.onDownloadPaused(newState);
            } else {
                listener.onDownloadResume(newState);
            }
        }

        @Override
        public void onDownloadProgress(DownloadProgressInfo progress) {
            listener.onDownloadProgress(progress);
        }
    };

    /** The downloader service; its licence check takes the game's "publicKey" value. */
    public static class ObbDownloaderService extends DownloaderService {
        @Override
        public String getPublicKey() {
            return Proxyer.getInstance().eventHandler("publicKey");
        }
    }
}
