/*
 * Shows the first login screen of the dialog and routes each button either to a new page on the
 * PageManager or to a call on IAccountPresenter, whose results come back through showSuccess,
 * showError, showGetInfoSuccess and displaceTokenLoginSuccess. The type field records which button
 * started the request in flight, so those callbacks can log the matching success or failure event.
 * The SMS path runs in a fixed order: SEND_SMS permission, then sendInfo, then an SMS to the
 * returned number guarded by smsTimeoutTask. After that, smsSentReceiver starts
 * oneKeyCheckPolling, which keeps calling oneKeyRegister until success suspends it or its 30 s
 * limit ends it.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.login.impl;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.model.entity.HwyLoginBean;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDisplaceToken;
import com.zaltador.bjsdk_mainland_new.ui.view.register.ISmsView;
import com.zaltador.bjsdk_mainland_new.ui.view.register.impl.AccountRegisterView;
import com.zaltador.bjsdk_mainland_new.ui.view.register.impl.NewPhoneRegisterView;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.IPermissionCallback;
import com.zaltador.bjsdk_mainland_new.utils.PermissionHelper;
import com.zaltador.bjsdk_mainland_new.utils.PollingTimeoutTask;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.bean.AppInfoData;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.AccountSharePUtils;
import com.friendtime.foundation.utils.SpUtil;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.gf.platform.authorization.HWYAuthLogin;
import com.gf.platform.authorization.LoginCallback;

public class LoginHomeView extends BaseDialogPage implements ISmsView, IDisplaceToken {

    private EventBus eventBus = EventBus.getDefault();
    private RelativeLayout mOneKeyLoginTextView;
    private RelativeLayout mNewUserRegisterTextView;
    private final String TAG = LoginHomeView.class.getSimpleName();
    PermissionHelper permissionHelper;
    IAccountPresenter iAccountPresenter;
    /**
     * Holds the 15 s check posted by showGetInfoSuccess; onDetach empties its queue so that check
     * cannot run after the page is gone.
     */
    private Handler handler = new Handler();
    /**
     * Counts successful sends reported by smsSentReceiver; the delayed check in showGetInfoSuccess
     * treats 0 as meaning no SMS went out.
     */
    int permissionDialogFlag = 0;
    /**
     * Tag of the request in flight: "" for navigation and the SMS path, "17" after the try-play
     * click, "31" after the app-login click; showError and showSuccess switch on it.
     */
    private String type = "";
    private RelativeLayout mLoginTryTextView = null;
    private ImageView imageView;
    private RelativeLayout mAppLogin;

    public LoginHomeView(Context context, PageManager manager, BJMGFDialog dialog) {
        // The layout is resolved by its string name at runtime through ReflectResourceId rather
        // than through a generated resource constant.
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_splash_page"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View view) {
        mOneKeyLoginTextView = (RelativeLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_byPhoneId"));
        mNewUserRegisterTextView = (RelativeLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_splash_register_btn"));
        mLoginTryTextView = (RelativeLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_tryTextViewId"));//试玩
        mAppLogin = (RelativeLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_account_login_applogin"));
        imageView = (ImageView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_splash_haved_btn"));
        // Only the exact string "1" shows the try-play entry; any other value hides it.
        if (DomainUtility.getInstance().getIfShowTryUserInHome(context).equals("1")) {
            mLoginTryTextView.setVisibility(View.VISIBLE);
        } else {
            mLoginTryTextView.setVisibility(View.GONE);
        }
        // Same rule for the app-login entry: "1" shows it, any other value hides it.
        if (!DomainUtility.getInstance().getIfShowAppLoginInHome(context).equals("1")) {
            mAppLogin.setVisibility(View.GONE);
        } else {
            mAppLogin.setVisibility(View.VISIBLE);
        }
        mOneKeyLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                        "bjmgf_sdk_splash_page",
                        "bjmgf_sdk_account_login_byPhoneId", "");
                // Connectivity is checked first, so with no network no page opens and no
                // permission is requested.
                if (!Utility.isConnected(context)) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_network_notconnect_check_please"), true);
                } else {
                    LogProxy.i(TAG, "sim  state is " + Utility.isHaveSimCard(context));

                    // A flag of "0" skips the SMS flow and opens NewPhoneRegisterView; any other
                    // value takes the SMS path below.
                    if (DomainUtility.getInstance().getOneKeyShowFlag(context).equals("0")) {

                        type = "";
                        NewPhoneRegisterView newPhoneRegisterView = new NewPhoneRegisterView(context, manager, dialog);
                        manager.addPage(newPhoneRegisterView);

                    } else {
                        type = "";
                        // The SMS path needs a SIM card and a non-emulator device; otherwise only
                        // a toast is shown.
                        if (Utility.isHaveSimCard(context) && !Utility.isEmulator()) {
                            // 权限申请
                            permissionHelper = PermissionHelper.getHelper(BJMGFSdk.getDefault().activity);
                            permissionHelper.requestPermission(Manifest.permission.SEND_SMS, new IPermissionCallback() {
                                @Override
                                public void permissionSuccess(String permission) {
                                    LogProxy.d(TAG, "request permission success");
                                    // 发送短信
                                    showProgressDialog();
                                    // The number to text arrives in showGetInfoSuccess; the
                                    // progress dialog stays up until success, error, send failure,
                                    // the 15 s check or the polling timeout.
                                    iAccountPresenter.sendInfo(context);
                                }

                                @Override
                                public void permissionDeny(String permission) {
                                    LogProxy.d(TAG, "request permission reject");
                                    dismissProgressDialog();
                                    // 弹出对话框提示处理
                                    permissionHelper.openSettingActivity(getString("bjmgf_sdk_permission_send_sms_reject"));
                                }
                            });
                        } else {
                            ToastUtil.showMessage(context, getString("bjmgf_sdk_cannot_get_phone"), true);
                        }
                    }
                }
            }
        });

        mNewUserRegisterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                        "bjmgf_sdk_splash_page",
                        "bjmgf_sdk_splash_register_btn", "");
                type = "";
                AccountRegisterView accountRegisterView = new AccountRegisterView(context, manager, dialog);
                manager.addPage(accountRegisterView);
            }
        });
        mLoginTryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "17";
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                        "bjmgf_sdk_splash_page",
                        "bjmgf_sdk_account_login_tryTextViewId", "");
                showProgressDialog();
                // Shows progress and calls the presenter; type "17" was set first so showError and
                // showSuccess log try-play events.
                iAccountPresenter.tryPlay(context);
            }
        });
        mAppLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "31";
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                        "bjmgf_sdk_splash_page",
                        "bjmgf_sdk_account_login_applogin", "");
                // Hands login to HWYAuthLogin with the host activity and product id; the callback
                // parses its JSON string into HwyLoginBean and forwards uid and token to
                // hwyAppLogin.
                HWYAuthLogin.getInstance().hwyLogin(BJMGFSdk.getDefault().activity, AppInfoData.productId, new LoginCallback() {
                    @Override
                    public void callback(String s) {
                        HwyLoginBean hwyLoginBean = JSON.parseObject(s, HwyLoginBean.class);

                        iAccountPresenter.hwyAppLogin(hwyLoginBean.getUid(), hwyLoginBean.getToken(), true);
                    }
                });
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                        "bjmgf_sdk_splash_page",
                        "bjmgf_sdk_splash_haved_btn", "");
                type = "";
                AccountLoginView accountLoginView = new AccountLoginView(context, manager, dialog);
                // The image button opens AccountLoginView on top of this page.
                manager.addPage(accountLoginView);
            }
        });
        setUpBackIcon();
        super.onCreateView(view);
    }

    /**
     * The back arrow opens AccountLoginListView through clearTopPage, and it is shown only when
     * the "BJMGF_NEW_SDK_USER" store holds at least one entry.
     */
    private void setUpBackIcon() {
        backView = (LinearLayout) getView("bjmgf_sdk_back");
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = "";
                    AccountLoginListView accountLoginListView = new AccountLoginListView(context, manager, dialog);
                    manager.clearTopPage(accountLoginListView);
                }
            });
        }
        if (AccountSharePUtils.getAll(context, "BJMGF_NEW_SDK_USER").size() > 0) {
            showBack();
        } else {
            hideBack();
        }
    }

    @Override
    public boolean canBack() {
        if (AccountSharePUtils.getAll(context, "BJMGF_NEW_SDK_USER").size() > 0) {
            return super.canBack();
        }
        return true;
    }

    @Override
    public void setView() {
        // The presenter is built here with this page as its view; every click handler and the
        // polling listener depend on it, so setView must run before any click.
        iAccountPresenter = new AccountPresenterImpl(context, this);
        closeDialogView = (LinearLayout) getView("bjmgf_sdk_close_button");
        // The close button sends a close event and then dismisses the whole dialog, not just this
        // page.
        BJMGFSDKTools.getInstance().showCloseDialogView(closeDialogView, context);
        if (closeDialogView != null) {
            closeDialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                            "bjmgf_sdk_splash_page",
                            ViewConstants.bjmgf_sdk_closeId, "");
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the SMS sent and delivered receivers on every resume; they are unregistered
        // at each pause, which comes before every detach.
        dialog.setCancelable(true);
        // An empty element name records a view of this page rather than a click.
        AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                "bjmgf_sdk_splash_page",
                "", "");
        // Only broadcasts carrying these two action strings reach the receivers.
        context.registerReceiver(smsSentReceiver, new IntentFilter("sent_sms_action"));
        context.registerReceiver(smsDeliveredReceiver, new IntentFilter("delivered_sms_action"));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering the same receivers that onResume registered keeps each register paired
        // with one unregister.
        context.unregisterReceiver(smsSentReceiver);
        context.unregisterReceiver(smsDeliveredReceiver);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void showError(String s, int errorCode) {
        dismissProgressDialog();
        BaseSdkTools.getInstance().dealErrorCode(context, s, errorCode);
        switch (type) {
            case "31":
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                        "bjmgf_sdk_splash_page",
                        ViewConstants.sdk_event_applogin_failure, s);
                break;
            case "17":
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                        "bjmgf_sdk_splash_page",
                        ViewConstants.sdk_event_guest_failure, s);
                break;

            default:
                break;
        }
    }

    /**
     * Every result first suspends smsTimeoutTask. RESULT_OK counts the send, shows a toast and
     * starts polling; any other code hides progress and shows a failure toast, and it opens the
     * settings prompt unless the code is RESULT_CANCELED.
     */
    protected BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogProxy.i(TAG, "result=" + getResultCode());
            smsTimeoutTask.suspendPolling();
            if (getResultCode() == Activity.RESULT_OK) {
                permissionDialogFlag += 1;
                ToastUtil.showMessage(context, getString("bjmgf_sdk_sendMessageSuccessedStr"), true);
                oneKeyCheckPolling.startPolling();//轮询 开始
            } else {
                dismissProgressDialog();
                ToastUtil.showMessage(context, getString("bjmgf_sdk_sendMessageFailStr"), true);
                if (getResultCode() != Activity.RESULT_CANCELED) {
                    //弹出对话框提示处理
                    permissionHelper.openSettingActivity(getString("bjmgf_sdk_permission_send_sms_reject"));
                    LogProxy.d(TAG, "sendsms fail");
                }
            }
        }
    };
    /**
     * 30 000 ms; oneKeyCheckPolling receives 30000 / 5 = 6000 ms, 3000 ms and 30000 ms as its
     * three numeric arguments.
     */
    protected final int Max_Timeout = 30 * 1000;

    // 轮询
    protected PollingTimeoutTask oneKeyCheckPolling = new PollingTimeoutTask(Max_Timeout / 5, 3 * 1000, Max_Timeout, new PollingTimeoutTask.PollingListener() {
        @Override
        public void onTimeout() {
            dismissProgressDialog();
        }

        @Override
        public void onExecute() {

            LogProxy.i(TAG, "one key check polling onexcute");
            iAccountPresenter.oneKeyRegister(context, SpUtil.getStringValue(context, "uuid", ""));
        }
    });

    @Override
    public void showSuccess() {
        //后台操作成功之后关闭轮询
        if (oneKeyCheckPolling != null) {
            oneKeyCheckPolling.suspendPolling();
        }
        switch (type) {
            case "17":
                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                        "bjmgf_sdk_splash_page",
                        ViewConstants.sdk_event_guest_success, "");
                break;
        }
        closePollingAndOpenWelcome();
    }

    /**
     * Shared end of both success callbacks: hide progress, then open the welcome page.
     */
    private void closePollingAndOpenWelcome() {
        dismissProgressDialog();
        openWelcomePage();
    }

    @Override
    public void showGetInfoSuccess(String number) {
        if (!number.equals("")) {
            Runnable runnable = new Runnable() {
                public void run() {
                    if (permissionDialogFlag == 0) {
                        dismissProgressDialog();
                        permissionHelper.openSettingActivity(getString("bjmgf_sdk_permission_send_sms_reject"));
                    }
                }
            };
            handler.postDelayed(runnable, 15 * 1000);
            // The same smsTimeoutTask is passed here that smsSentReceiver suspends when the send
            // result arrives.
            BJMGFSDKTools.getInstance().sendSms(context, number, smsTimeoutTask);
        }
    }

    protected BroadcastReceiver smsDeliveredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.showMessage(context, getString("bjmgf_sdk_receiveMessageSuccessedStr"), true);
        }
    };
    /**
     * A 60 000 ms limit, given to smsTimeoutTask together with the 1 000 ms value below and a 0
     * delay argument.
     */
    protected final int Max_Sms_Timeout = 60 * 1000;
    protected final int Sms_Timeout_Perid = 1 * 1000;//短信发送默认60s timeout
    // 发送短信
    protected PollingTimeoutTask smsTimeoutTask = new PollingTimeoutTask(Sms_Timeout_Perid, 0, Max_Sms_Timeout, new PollingTimeoutTask.PollingListener() {
        @Override
        public void onTimeout() {
            LogProxy.d(TAG, "smsTimeoutTask timeout");
            ToastUtil.showMessage(context, getString("bjmgf_sdk_sendMessageFailStr"), true);
        }

        @Override
        public void onExecute() {
            LogProxy.d(TAG, "smsTimeoutTask timeout");
        }
    });

    @Override
    public void displaceTokenLoginSuccess() {
        //后台操作成功之后关闭轮询
        if (oneKeyCheckPolling != null) {
            oneKeyCheckPolling.suspendPolling();
        }
        type = "";
        AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,
                "bjmgf_sdk_splash_page",
                ViewConstants.sdk_event_applogin_success, "");
        closePollingAndOpenWelcome();
    }
}
