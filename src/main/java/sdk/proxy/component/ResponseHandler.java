/*
 * Shows an app-update prompt. startUpdate stores the update mode and URL, then builds a dialog on
 * the UI thread. The mode chooses a forced or optional prompt, and its button leads either to a
 * web page or to an APK download. Mode strings "1" to "4" select the four cases; "0" or any other
 * value shows nothing. The state lives in a lazily created singleton, so a later startUpdate call
 * replaces the mode and URL that the button clicks read.
 */
package sdk.proxy.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ProxyPool;

import sdk.proxy.protocol.DownloadToolProtocol;

public class ResponseHandler {
    /**
     * 不需要下载Apk
     */
    public static final String DOWN_NO_NEEDED = "0";
    /**
     * 下载Apk，强制更新
     */
    private static final String DOWN_APK_FORCE = "1";
    /**
     * 下载Apk，非强制更新
     */
    public static final String DOWN_APK_TIPS = "2";
    /**
     * 下载网页，强制更新
     */
    private static final String DOWN_WEB_FORCE = "3";
    /**
     * 下载网页，非强制更新
     */
    public static final String DOWN_WEB_TIPS = "4";

    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ResponseHandler instance;
    private AlertDialog.Builder dialog;
    private String isForceUpdate;
    private String forceUpdateUrl;

    public static ResponseHandler getInstance() {
        if (null == instance) {
            synchronized (ResponseHandler.class) {
                if (null == instance) {
                    instance = new ResponseHandler();
                }
            }
        }
        return instance;
    }

    private ResponseHandler() {
    }

    public void startUpdate(String isForceUpdate, String forceUpdateUrl) {
        // Stored in fields because the dialog buttons read them only when clicked, after this
        // method has returned.
        this.isForceUpdate = isForceUpdate;
        this.forceUpdateUrl = forceUpdateUrl;

        ThreadExecutors.run(new ExecRunnable() {
            @Override
            public void execute() {
                // A new builder each time, from the ProxyPool context current now, so no button or
                // cancelable setting of an earlier prompt stays.
                dialog = new AlertDialog.Builder(ProxyPool.getInstance().getContext())
                        .setTitle(ProxyPool.getInstance().getString("yc_update_title"))
                        .setMessage(ProxyPool.getInstance().getString("yc_update_desc"));
                Debugger.d("APK下载强制更新URL：%s", ResponseHandler.this.forceUpdateUrl);
                // The comparisons put the constant first, so a null mode falls through every
                // branch and shows no dialog.
                if (DOWN_APK_FORCE.equals(ResponseHandler.this.isForceUpdate)) {
                    showForceDialog(false);
                } else if (DOWN_APK_TIPS.equals(ResponseHandler.this.isForceUpdate)) {
                    showDialog(false);
                } else if (DOWN_WEB_FORCE.equals(ResponseHandler.this.isForceUpdate)) {
                    showForceDialog(true);
                } else if (DOWN_WEB_TIPS.equals(ResponseHandler.this.isForceUpdate)) {
                    showDialog(true);
                }
            }
        }, ThreadToken.UI);
    }


    /**
     * Forced prompt. The button is given a null dialog listener, and its real handler is attached
     * only after show(), because getButton returns the button only once the dialog is shown. That
     * handler replaces the default one that closes the dialog. Together with setCancelable(false),
     * this keeps the prompt open after every click, with no way to dismiss it.
     */
    private void showForceDialog(final boolean isOpenWeb) {
        dialog.setNegativeButton(ProxyPool.getInstance().getString("yc_update_button1"), null);
        dialog.setCancelable(false);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpenWeb) {
                    goWeb();
                } else {
                    downApk();
                }
            }
        });
    }

    /**
     * Optional prompt. The update button uses a dialog listener, so the dialog closes after the
     * click. The neutral button closes it with no action.
     */
    private void showDialog(final boolean isOpenWeb) {
        dialog.setNegativeButton(ProxyPool.getInstance().getString("yc_update_button1"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (isOpenWeb) {
                    goWeb();
                } else {
                    downApk();
                }
            }
        });
        dialog.setNeutralButton(ProxyPool.getInstance().getString("yc_update_button2"), null);
        dialog.show();
    }

    private void goWeb() {
        // Opens the stored URL through a chooser titled with yc_update_opentype, started from the
        // ProxyPool context.
        Uri webPage = Uri.parse(forceUpdateUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        ProxyPool.getInstance().getContext().startActivity(
                Intent.createChooser(intent, ProxyPool.getInstance().getString("yc_update_opentype")));
    }

    private void downApk() {
        ToolHelper.downloadTool().downloadApk(forceUpdateUrl, new DownloadToolProtocol.LoadFileListener() {
            @Override
            public void loadError(String errorMsg) {

            }

            @Override
            public void loadComplete(String filePath) {

            }
        });
    }
}
