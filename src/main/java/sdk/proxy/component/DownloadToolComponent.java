/*
 * Each call starts one background task. The task writes the URL's body to a fixed cache file,
 * posts an install intent to the UI thread, then reports the file path to the listener from the
 * background thread. Any exception during connecting, reading or writing goes to loadError, and no
 * install is started.
 */
package sdk.proxy.component;

import android.content.Intent;
import android.net.Uri;

import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.ServiceComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.proxy.protocol.DownloadToolProtocol;

/**
 * Downloads an APK into the app's cache folder on a background thread, then opens the installer on it.
 */
public class DownloadToolComponent extends ServiceComponent implements DownloadToolProtocol {

    @Override
    public void downloadApk(final String url, final LoadFileListener listener) {
        ThreadExecutors.run(new ExecRunnable() {
            @Override
            public void execute() {
                try {
                    // The fixed name means each download overwrites the previous one, and
                    // downloads running at the same time write the same file.
                    File file = new File(getApplication().getCacheDir(), "update.apk");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // HttpURLConnection throws here for HTTP error statuses, so the listener's
                    // loadError receives them.
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    final Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // NEW_TASK is needed because the installer is started from the application
                    // context, not from an activity.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The start only runs once the UI thread picks it up, so loadComplete below
                    // may be called before the installer opens.
                    ThreadExecutors.run(new ExecRunnable() {
                        @Override
                        public void execute() {
                            getApplication().startActivity(install);
                        }
                    }, ThreadToken.UI);
                    listener.loadComplete(file.getAbsolutePath());
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null".
                    listener.loadError(String.valueOf(e.getMessage()));
                }
            }
        }, ThreadToken.BACKGROUND);
    }
}
