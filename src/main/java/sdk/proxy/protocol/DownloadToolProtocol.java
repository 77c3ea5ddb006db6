/*
 * Downloads an APK from a URL and reports either an error message or the saved file's path.
 */
package sdk.proxy.protocol;

public interface DownloadToolProtocol {
    void downloadApk(String url, LoadFileListener listener);

    interface LoadFileListener {
        void loadError(String errorMsg);

        void loadComplete(String filePath);
    }
}
