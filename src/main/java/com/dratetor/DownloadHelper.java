/*
 * Process-wide singleton whose language and activity must both be set before downloadApk is
 * called. Each toast reads them on the main thread, to find the string resource and to show it.
 * The progress toast appears at once and the failure toast appears on loadError. A completed
 * download shows nothing here.
 */
package com.dratetor;

import android.app.Activity;
import android.widget.Toast;

import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.ReflectUtil;
import com.dratetor.router.helper.ToolHelper;

import sdk.proxy.protocol.DownloadToolProtocol;

/**
 * Downloads the update APK for the roundtable plug-ins through the download tool, which opens the
 * installer; tells the player in the set language ("<language>_yc_update_working", "<language>_update_failed").
 */
public class DownloadHelper {

    private static final DownloadHelper INSTANCE = new DownloadHelper();

    private String language;
    private Activity activity;

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void downloadApk(String url) {
        toast("yc_update_working");
        ToolHelper.downloadTool().downloadApk(url, new DownloadToolProtocol.LoadFileListener() {
            @Override
            public void loadError(String errorMsg) {
                toast("update_failed");
            }

            @Override
            public void loadComplete(String filePath) {
            }
        });
    }

    private void toast(final String name) {
        ApplicationUtil.runOnMain(activity, new Runnable() {
            @Override
            public void run() {
                // The resource name joins the language and the key: language "en" and
                // "update_failed" give "en_update_failed". A missing resource yields id 0, and no
                // toast is shown.
                int id = ReflectUtil.getStringId(activity, language + "_" + name);
                if (id != 0) {
                    Toast.makeText(activity, id, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
