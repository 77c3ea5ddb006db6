package sdk.proxy.component;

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
 * Downloads an APK into the app's cache folder on a background thread.
 */
public class DownloadToolComponent extends ServiceComponent implements DownloadToolProtocol {

    @Override
    public void downloadApk(final String url, final LoadFileListener listener) {
        ThreadExecutors.run(new ExecRunnable() {
            @Override
            public void execute() {
                try {
                    File file = new File(getApplication().getCacheDir(), "update.apk");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    listener.loadComplete(file.getAbsolutePath());
                } catch (Exception e) {
                    listener.loadError(String.valueOf(e.getMessage()));
                }
            }
        }, ThreadToken.BACKGROUND);
    }
}
