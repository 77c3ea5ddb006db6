/*
 * Runs a login handshake with a companion app through a process-wide singleton. hwyLogin stores
 * the activity, application context, app id and callback, registers a broadcast receiver, and then
 * shows a confirmation dialog. The dialog's submit listener reads the install flag set in
 * callHWYApp to either open the companion app through a custom-scheme link or open a download
 * page. Results come back as broadcasts. A login broadcast with non-empty data goes to the
 * callback, while failure and background broadcasts unregister the receiver and clear the context.
 */
package com.gf.platform.authorization;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Description: 唤起好玩游接口，授权登录
 */

public class HWYAuthLogin {
    private static final String TAG = HWYAuthLogin.class.getName();

    /**
     * There is one shared instance, so the activity, callback and flag from one hwyLogin call stay
     * in place until the next call overwrites them.
     */
    private static HWYAuthLogin instance;
    private Context mContext;
    private Activity mActivity;
    private String mAppId;
    /**
     * callHWYApp sets this flag and the submit listener reads it and resets it to false, so it
     * decides whether submit opens the app or the download page.
     */
    private boolean hwyIsInstalled = false;                               //是否安装了好玩游
    private LoginCallback mCallback;
    private String defaultDownloadUrl = "https://app.platform.example";
    private HWYAlertDialog mAlertDialog;

    private HWYAuthLogin() {

    }

    public static HWYAuthLogin getInstance() {
        if (instance == null) {
            synchronized (HWYAuthLogin.class) {
                if (instance == null) {
                    instance = new HWYAuthLogin();
                }
            }
        }
        return instance;
    }

    /**
     * The context must be assigned before registerReceiver uses it, and the receiver is registered
     * before the dialog appears so that replies triggered from the dialog are caught.
     */
    public void hwyLogin(Activity activity, String appId,LoginCallback callback) {
        this.mActivity=activity;
        mContext=activity.getApplicationContext();
        mAppId = appId;
        mCallback=callback;
        registerReceiver();
        callHWYApp();
    }

    public void setDefaultDownloadUrl(String downloadUrl) {
        this.defaultDownloadUrl=downloadUrl;
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.GF.platform.authorization.login");
        filter.addAction("com.GF.platform.fail");
        filter.addAction("com.GF.platform.background");
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * The installed case builds the open-app prompt, and the other case builds the download
     * prompt. The flag records which prompt was built so the submit action matches the dialog
     * text.
     */
    private void callHWYApp() {
        if (GFUtils.isAppInstalled(mContext, "com.GF.platform")) {
            String currentPkName=GFUtils.getPackageName(mContext);
            Log.d(TAG, "callHWYApp: currentPkName : " + currentPkName);
            if (currentPkName!=null) {
                mAlertDialog = new HWYAlertDialog(mActivity, R.style.hwy_dialog_style, subOnClickListener, HWYAlertDialog.Type.SUCCESS, "小主，确认打开好玩友？");
                hwyIsInstalled = true;
            }

        } else {
            mAlertDialog = new HWYAlertDialog(mActivity, R.style.hwy_dialog_style, subOnClickListener, HWYAlertDialog.Type.SUCCESS, "小主，您还没有安装好玩友，确认前往下载？");
            hwyIsInstalled = false;
        }
        mAlertDialog.show();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: " + intent.getAction());
            Log.d(TAG, "onReceive: extras" + intent.getExtras());
            switch (intent.getAction()) {
                case "com.GF.platform.authorization.login":
                    String data = intent.getExtras().getString("data");
                    // Success needs both non-empty data and a registered callback. If either is
                    // missing there is no break, so control continues into the failure case.
                    if (!TextUtils.isEmpty(data) && mCallback != null) {
                        // The receiver is unregistered before the callback runs, so a repeated
                        // broadcast is not delivered to it. This path leaves mContext set.
                        mContext.unregisterReceiver(mReceiver);
                        mCallback.callback(data);
                        break;
                    }
                    // 没有可用的登录数据时按失败处理
                case "com.GF.platform.fail":
                    Log.d(TAG, "onReceive: HWY_FAIL");
                    mContext.unregisterReceiver(mReceiver);
                    mContext = null;
                    // The FAIL dialog hides its submit button, so the shared submit listener
                    // cannot be triggered from this dialog.
                    mAlertDialog = new HWYAlertDialog(mActivity, R.style.hwy_dialog_style, subOnClickListener, HWYAlertDialog.Type.FAIL, "小主，好玩友授权登录失败，请重新登录");
                    mAlertDialog.show();
                    break;
                case "com.GF.platform.background":
                    Log.d(TAG, "onReceive: HWY_GO_BACKGROUND");
                    mContext.unregisterReceiver(mReceiver);
                    mContext = null;
                    break;
                default:
                    break;
            }
        }
    };

    private SubOnClickListener subOnClickListener = new SubOnClickListener() {
        @Override
        public void onClick() {
            if (hwyIsInstalled) {
                // The link passes this app's package name and the app id from hwyLogin as query
                // parameters.
                Uri uri = Uri.parse("hwy://auth-login/?" + "pkName=" + GFUtils.getPackageName(mContext) + "&appId=" + mAppId);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is required because mContext is the application context, not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                // The built-in URL is used when the configured one is empty or equals the text
                // "null" in any letter case.
                intent.setData(!TextUtils.isEmpty(defaultDownloadUrl)&&!defaultDownloadUrl.equalsIgnoreCase("null")
                        ? Uri.parse(defaultDownloadUrl)
                        : Uri.parse("https://app.platform.example"));
                mContext.startActivity(intent);
            }
            // The flag is reset so that a later submit opens the download page unless callHWYApp
            // sets the flag again.
            hwyIsInstalled = false;
        }
    };
}
