/*
 * Shows an update prompt on the UI thread. startUpdate stores the mode code and the URL, then
 * builds a dialog on the main thread. Codes "1" and "3" show a dialog that cannot be dismissed.
 * Codes "2" and "4" show an optional one. "0" or any other code shows nothing. Codes "1" and "2"
 * download the APK through DownloadHelper, while "3" and "4" open the URL through a browser
 * chooser. One shared instance holds the mode, the URL and the builder from the latest call.
 */
package sdk.proxy.mediator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.dratetor.DownloadHelper;
import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ReflectUtil;

import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.ProjectInfo;

/**
 * 代理版本更新逻辑处理类
 */
public class ResponseHandler {

    /**
     * Matches none of the branches in startUpdate, so passing it shows no dialog.
     */
    public static final String DOWN_NO_NEEDED = "0";

    public static final String DOWN_APK_TIPS = "2";
    private static final String DOWN_APK_FORCE = "1";


    public static final String DOWN_WEB_TIPS = "4";
    private static final String DOWN_WEB_FORCE = "3";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ResponseHandler instance = null;
    /**
     * Holds the code from the latest startUpdate call.
     */
    private String isForceUpdate;
    /**
     * Read at click time by goWeb and downApk, so a later startUpdate changes the URL an open
     * dialog will use.
     */
    private String forceUpdateUrl;
    private RTGlobal mGlobal;
    private ProjectInfo projectInfo;

    /**
     * Created in startUpdate and then given buttons by showForceDialog or showDialog.
     */
    private AlertDialog.Builder dialog;

    public static ResponseHandler getInstance() {
        if (instance == null) {
            synchronized (ResponseHandler.class) {
                if (instance == null) {
                    instance = new ResponseHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Texts come from resources named by language, e.g. "en_yc_update_title".
     */
    private ResponseHandler() {
        // Project info is captured once here, while downApk reads it again from mGlobal.
        mGlobal = RTGlobal.getInstance();
        projectInfo = mGlobal.getProjectInfo();
    }

    /**
     * 开始处理
     */
    public void startUpdate(String isForceUpdate, String forceUpdateUrl) {

        this.isForceUpdate = isForceUpdate;
        this.forceUpdateUrl = forceUpdateUrl;
        // The dialog is built and shown through runOnMain, since Android dialogs need the UI
        // thread.
        ApplicationUtil.runOnMain(mGlobal.getContext(), new Runnable() {
            @Override
            public void run() {
                // A new builder each time, on the activity current now, so no button or
                // cancelable setting of an earlier prompt stays.
                dialog = new AlertDialog.Builder(mGlobal.getActivity()).setTitle(mGlobal.getContext().getString(ReflectUtil.getStringId(mGlobal.getContext(), projectInfo.getLanguageName() + "_yc_update_title"))).setMessage(mGlobal.getContext().getString(ReflectUtil.getStringId(mGlobal.getContext(), projectInfo.getLanguageName() + "_yc_update_desc")));
                LogUtil.d("APK下载强制更新URL：" + forceUpdateUrl);
                // For example, "3" goes to showForceDialog(true), and a click then opens the
                // browser chooser.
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
        });
    }

    /**
     * 强制更新弹出框
     */
    private void showForceDialog(final boolean goWeb) {
        // Passing null here and setting the listener after show() keeps the dialog open when
        // clicked. getButton returns null before show().
        dialog.setNegativeButton(mGlobal.getContext().getString(ReflectUtil.getStringId(mGlobal.getContext(), projectInfo.getLanguageName() + "_yc_update_button1")), null);
        // Back press and outside touches cannot close the forced dialog.
        dialog.setCancelable(false);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        Button updateBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        //重写点击事件，点击后不关闭弹框
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //浏览器下载或apk下载
                if (goWeb)
                    goWeb();
                else
                    downApk();
            }
        });
    }


    /**
     * 弹出提示框
     *
     * @param goWeb 是否走浏览器下载
     */
    private void showDialog(final boolean goWeb) {
        // The negative button starts the download and the neutral button only closes.
        dialog.setNegativeButton(mGlobal.getContext().getString(ReflectUtil.getStringId(mGlobal.getContext(), projectInfo.getLanguageName() + "_yc_update_button1")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //浏览器下载或apk下载
                if (goWeb)
                    goWeb();
                else
                    downApk();
            }
        });
        // A null listener leaves the default behavior, which only dismisses the dialog.
        dialog.setNeutralButton(mGlobal.getContext().getString(ReflectUtil.getStringId(mGlobal.getContext(), projectInfo.getLanguageName() + "_yc_update_button2")), null);
        dialog.show();
    }

    /**
     * 加载浏览器下载
     */
    private void goWeb() {
        // The chooser title comes from the "_yc_update_opentype" resource for the current
        // language.
        Uri uri = Uri.parse(forceUpdateUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mGlobal.getActivity().startActivity(Intent.createChooser(intent, mGlobal.getContext().getString(ReflectUtil.getStringId(mGlobal.getContext(), projectInfo.getLanguageName() + "_yc_update_opentype"))));
    }

    /**
     * apk下载
     */
    private void downApk() {
        // Language and activity are set on the shared helper before downloadApk so it uses the
        // current values.
        DownloadHelper.getInstance().setLanguage(mGlobal.getProjectInfo().getLanguageName());
        DownloadHelper.getInstance().setActivity(mGlobal.getActivity());
        DownloadHelper.getInstance().downloadApk(forceUpdateUrl);
    }
}
