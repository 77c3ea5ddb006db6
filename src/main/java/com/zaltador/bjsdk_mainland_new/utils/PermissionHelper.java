/*
 * Wraps Android runtime permission requests in one shared instance that works on whichever
 * activity was last passed to getHelper. Callers ask for one permission, for a list, or for every
 * permission the manifest declares, and pass an IPermissionCallback. The activity must forward its
 * onRequestPermissionsResult here so that the stored callback gets a success or a deny for each
 * permission. Multi-permission requests first split the denied entries of the static
 * requestPermissions array into rationale-due ones and the rest. Two helpers show dialogs:
 * setShowTipDialog enables a tip before re-asking, and openSettingActivity offers to open the
 * app's settings page.
 */
package com.zaltador.bjsdk_mainland_new.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zaltador.bjsdk_mainland_new.widget.dialog.ExitDialog;

import java.util.ArrayList;
import java.util.List;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

public class PermissionHelper {
    private static final String TAG = PermissionHelper.class.getSimpleName();
    /**
     * When true, and only rationale-due permissions remain, the multi-permission request shows an
     * AlertDialog first; setShowTipDialog(true) must have run so that mAlertDialogBuilder exists.
     */
    public boolean isShow = false;//是否弹框显示提示
    private PermissionHelper() {
    }
    /**
     * The single instance is created when this holder class is first loaded, which happens on the
     * first getHelper call.
     */
    private static class Helper {
        private static PermissionHelper helper = new PermissionHelper();
    }

    /**
     * Each call overwrites the static activity that every other method uses, so a later call with
     * another activity redirects requests, toasts and dialogs made through the same instance.
     */
    public static PermissionHelper getHelper(Activity activity) {
        mActivity = activity;
        return Helper.helper;
    }

    /**
     * The builder is bound to the activity current at this call, so call it after getHelper;
     * passing false keeps any builder built earlier.
     */
    public void setShowTipDialog(boolean flag) {
        isShow = flag;
        if (isShow) {
            mAlertDialogBuilder = new AlertDialog.Builder(mActivity);
        }
    }

    @SuppressLint("InlinedApi")
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_GET_ACCOUNTS = android.Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_CAMERA = android.Manifest.permission.CAMERA;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = android.Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = android.Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_RECEIVE_SMS = android.Manifest.permission.RECEIVE_SMS;
    public static final String PERMISSION_SEND_SMS = android.Manifest.permission.SEND_SMS;
    public static final String PERMISSION_RECORD_AUDIO = android.Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_READ_PHONE_STATE = android.Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_CALL_PHONE = android.Manifest.permission.CALL_PHONE;
    //如果要申请多个
    public static String[] requestPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Both codes share one value, and onRequestPermissionsResult never reads requestCode, so
     * results from single and multiple requests are handled alike.
     */
    public static final int CODE_DEFAULT_PERMISSION = 444;//默认请求权限码
    public static final int CODE_MULTI_PERMISSION = 444;//多个权限请求码

    private static Activity mActivity;
    /**
     * Static and overwritten by every request, so grant results are always delivered to the
     * callback of the most recent request.
     */
    private static IPermissionCallback callback;
    private AlertDialog.Builder mAlertDialogBuilder;
    private ExitDialog callPermissionDialog = null;

    /**
     * 申请所有权限
     */
    public void requestPermission(@NonNull IPermissionCallback callbacks) {
        callback = callbacks;
        // getPermissions returns null when the manifest declares nothing or the lookup fails; the
        // array overload then throws UnsupportedOperationException.
        requestPermissions = getPermissions();
        requestPermission(requestPermissions, callbacks);
    }

    /**
     * 单个权限请求
     * Android 6.0
     */
    public void requestPermission(@NonNull final String permissionStr, @NonNull final IPermissionCallback callbacks) {
        if (mActivity == null || permissionStr == null || callbacks == null) {
            throw new UnsupportedOperationException("your param not allow 'null' activity or permissionStr or callback");
        }
        this.callback = callbacks;
        // One manufacturer gets its own path; every other device takes the default branch.
        switch (Build.MANUFACTURER) {
            case "Xiaomi":
                //适用于小米
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (Utility.isOpenSendSmsMission(mActivity)) {
                        callbacks.permissionSuccess(permissionStr);
                    }else {
                        callbacks.permissionDeny(permissionStr);
                    }
                }else {
                    // Nammu shows the request; a refusal reports no permissionDeny and instead
                    // opens this app's system details page.
                    Nammu.askForPermission(mActivity, permissionStr, new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            callbacks.permissionSuccess(permissionStr);
                        }

                        @Override
                        public void permissionRefused() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                            mActivity.startActivity(intent);
                        }
                    });

                }
                break;
            default:
                //判断版本是否是Android 6.0
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    callback.permissionSuccess(permissionStr);
                } else {
                    if (PermissionUtils.hasSelfPermissions(mActivity, permissionStr)) {
                        //有权限
                        callbacks.permissionSuccess(permissionStr);
                    } else {
                        //没有权限
                        //请求权限
                        try {
                            // The request is asynchronous; the answer arrives only through the
                            // activity's onRequestPermissionsResult forwarded to this helper. If
                            // it throws, the error is logged and no callback runs.
                            ActivityCompat.requestPermissions(mActivity, new String[]{permissionStr}, CODE_DEFAULT_PERMISSION);
                        } catch (Exception e) {
                            Log.e(TAG, "request permissions");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 多个权限申请
     */
    public void requestPermission(@NonNull final String[] permissionStr, @NonNull final IPermissionCallback callbacks) {
        if (mActivity == null || permissionStr == null || callbacks == null || permissionStr.length <= 0) {
            throw new UnsupportedOperationException("your param not allow 'null' activity or permissionStr or callback");
        }
        // Replaces the shared static array that getNoGrantedPermission scans, so it also changes
        // what a later requestPermission(callback) would overwrite.
        this.requestPermissions = permissionStr;
        this.callback = callbacks;

        // Example: with RECORD_AUDIO never asked (no rationale) and CAMERA denied once (rationale
        // due), permissionList is [RECORD_AUDIO] and the second list is [CAMERA].
        List<String> permissionList = getNoGrantedPermission(false);
        List<String> shouldRequestPermissionRationaleList = getNoGrantedPermission(true);

        // Null means checkSelfPermission threw; a toast was shown, nothing is requested and the
        // callback is not called.
        if (permissionList == null || shouldRequestPermissionRationaleList == null)
            return;
        // When both lists are empty, every permission is already granted and no callback is
        // invoked.
        if (permissionList.size() > 0 || shouldRequestPermissionRationaleList.size() > 0) {
            Log.d(TAG, "requestMultiPermissions permissionsList:" + permissionList.size() + ",shouldRationalePermissionsList:" + shouldRequestPermissionRationaleList.size());
            // Never-rationale permissions take priority; in the example above only RECORD_AUDIO is
            // requested now, and CAMERA waits for a later call.
            if (permissionList.size() > 0) {
                //有权限没有通过，需要申请
                ActivityCompat.requestPermissions(mActivity,
                        permissionList.toArray(new String[permissionList.size()]),
                        CODE_MULTI_PERMISSION);
            } else if (shouldRequestPermissionRationaleList.size() > 0) {
                // When tip dialogs are enabled, the tip is shown first and its OK makes the request.
                if (!isShow) {
                    ActivityCompat.requestPermissions(mActivity,
                            shouldRequestPermissionRationaleList.toArray(new String[shouldRequestPermissionRationaleList.size()]),
                            CODE_MULTI_PERMISSION);
                } else {
                    // The request is made only from the OK button; the dialog has no other button.
                    mAlertDialogBuilder.setMessage("please open those permission").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mActivity,
                                    shouldRequestPermissionRationaleList.toArray(new String[shouldRequestPermissionRationaleList.size()]),
                                    CODE_MULTI_PERMISSION);
                        }
                    }).show();
                }
            } else {
                ActivityCompat.requestPermissions(mActivity,
                        shouldRequestPermissionRationaleList.toArray(new String[shouldRequestPermissionRationaleList.size()]),
                        CODE_MULTI_PERMISSION);
            }
        }
    }

    /**
     * 多权限申请时，返回没有授权的权限list
     */
    private ArrayList<String> getNoGrantedPermission(boolean isShouldRequest) {
        // Denied permissions whose rationale is due are collected when isShouldRequest is true, the
        // others when it is false. Null means checkSelfPermission threw, and a toast has already been shown.
        ArrayList<String> permissionsList = new ArrayList<>();
        for (String deniedPermission : requestPermissions) {
            int permissionCheck = PackageManager.PERMISSION_DENIED;
            try {
                permissionCheck = ContextCompat.checkSelfPermission(mActivity, deniedPermission);
            } catch (RuntimeException e) {
                Toast.makeText(mActivity, "please open those permission", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "RuntimeException:" + e.getMessage());
                return null;
            }

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Deny permission = " + deniedPermission);
                // Comparing the flag with the rationale result lets one loop serve both lists:
                // true keeps rationale-due permissions, false keeps the others.
                if (isShouldRequest == ActivityCompat.shouldShowRequestPermissionRationale(mActivity, deniedPermission)) {
                    permissionsList.add(deniedPermission);
                }
            } else {
                Log.d(TAG, deniedPermission + " was granted!");
            }
        }
        return permissionsList;
    }

    /**
     * Reports each permission by index into the stored callback; an empty grantResults, as when
     * the request is interrupted, reports nothing.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0) {
            for (int i = 0, len = grantResults.length; i < len; i++) {
                Log.i("hy",permissions[i]);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意
                    callback.permissionSuccess(permissions[i]);
                } else {
                    callback.permissionDeny(permissions[i]);
                }
            }
        }
    }

    /**
     * 获得Mainifest中权限申请List
     */
    private String[] getPermissions() {
        // Reads the requested-permissions list from this app's own package info; install-time
        // permissions in it show as granted later and so drop out of the denied lists.
        PackageManager pm = mActivity.getPackageManager();
        //使用PackageManager 获取当前app所需要申请的权限信息
        PackageInfo pkInfo;
        try {
            pkInfo = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            //声明的权限
            String[] premissionsList = pkInfo.requestedPermissions;
            if (premissionsList != null) {
                for (String per : premissionsList) {
                    Log.i("hy", per);
                }
                return premissionsList;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the package lookup fails or the manifest requests no permissions.
        return null;
    }

    /**
     * The dialog is kept in a field so the cancel handler and openSettingActivity's OK handler can
     * dismiss it; each call replaces the previous one. Title and button texts are looked up by
     * resource name through Utility.getString.
     */
    private void showMessageOKCancel(@NonNull String message, View.OnClickListener callback) {
        callPermissionDialog = new ExitDialog(mActivity);
        callPermissionDialog.setTitle(Utility.getString("bjmgf_sdk_dock_pay_center_dialog_title_str", mActivity));
        callPermissionDialog.setMessage(message);
        callPermissionDialog.setPositiveButton(Utility.getString("bjmgf_sdk_dock_dialog_btn_ok_str", mActivity), callback);
        callPermissionDialog.setNegativeButton(Utility.getString("bjmgf_sdk_dock_dialog_btn_cancel_str", mActivity), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPermissionDialog.dismiss();
            }
        });
        callPermissionDialog.show();
    }

    /**
     * The OK button opens the app's details settings page; no callback reports the outcome, so a
     * changed grant only shows up on a later request.
     */
    public void openSettingActivity(String message) {
        showMessageOKCancel(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Log.d(TAG, "getPackageName(): " + mActivity.getPackageName());
                // Builds the same package-scheme URI that the manufacturer-specific refusal path
                // parses from a string.
                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                intent.setData(uri);
                mActivity.startActivity(intent);

                if (callPermissionDialog != null) {
                    callPermissionDialog.dismiss();
                }
            }
        });
    }
}
