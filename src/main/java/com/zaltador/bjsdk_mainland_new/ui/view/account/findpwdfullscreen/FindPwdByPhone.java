/*
 * Runs the phone step of password recovery: it shows a hint built from the mobile key, lets the
 * user re-request a code and checks the six-character code typed in. Requests go through a
 * PswFindNewPresenterImpl, whose results arrive at getVerifyMobileKey, showSuccess, showError and
 * checkVerifyCodeSuccess. A 60-second resend countdown keyed by TAG runs on PollingTaskUtil. It
 * starts in onCreateView and again after each new key, counts resendTime down and enables the
 * resend button on timeout. mobileKey is the shared state. It comes from the params and is
 * replaced by every new key, including one from the image-code dialog opened on error 14001. It
 * goes with the code to FindResetPwdView.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.ICheckVerifyCodeView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindView;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDealVerifyCode;
import com.zaltador.bjsdk_mainland_new.utils.PollingTaskUtil;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeCheckDialog;
import com.zaltador.bjsdk_mainland_new.widget.dialog.VerifyCodeNotAcceptDialog;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 找回密码 - 验证手机输入验证码
 */

public class FindPwdByPhone extends BaseActivityPage implements ICheckVerifyCodeView,IPswFindView {
    /**
     * Typed as the implementation class and built in setView with this page as its view.
     */
    private PswFindNewPresenterImpl mIPswFindNewPresenter;
    /**
     * Key sent with the typed code to checkVerifyCode; set from the params and replaced by each
     * key that getVerifyMobileKey receives.
     */
    private String mobileKey;
    private final String TAG = FindPwdByPhone.class.getSimpleName();
    /**
     * Countdown length in seconds, equal to maxTime divided by period: 60000 / 1000 = 60 ticks.
     */
    private final int Timeout_Max = 60;
    private int period = 1000; // 1s
    private int delay = 0;
    private int maxTime = 1000 * 60 * 1; //60s
    /**
     * Seconds left before a resend is allowed; lowered per tick and reset to Timeout_Max when a
     * countdown starts or ends.
     */
    private int resendTime = Timeout_Max;
    private RelativeLayout mBackLayout = null;
    private ClearEditTextFullScreen mCodeEditText = null;
    private Button mGetVerifyCodeButton = null;
    private TextView mTitleTextView;
    private TextView mHintOne;
    private Button mCompleteButton;
    /**
     * Account from the params; resend requests ask for a code for this account.
     */
    private String currentAccount = "";
    /**
     * Link that opens VerifyCodeNotAcceptDialog.
     */
    private TextView notReceiveCode;
    public FindPwdByPhone(Context context, PageManager manager, BJMGFActivity activity){
        super(ReflectResourceId.getLayoutId(context,"bjmgf_sdk_dock_account_checkphone"), context, manager, activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setView() {
        mIPswFindNewPresenter = new PswFindNewPresenterImpl(context, this);
    }

    @Override
    public void onCreateView(View view) {
        mHintOne = (TextView)view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_bind_phone_checkCode_mhintone"));
        mBackLayout = (RelativeLayout)view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_checkphone_backLlId"));
        mTitleTextView = (TextView)view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_messageTextViewId"));
        mCompleteButton=(Button)view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_account_manager_checkphone_completeId"));
        mGetVerifyCodeButton = (Button)view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_check_phone_getVerifyCodeBtnId"));
        mCodeEditText = (ClearEditTextFullScreen) view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_checkphone_editTextId"));
        notReceiveCode = (TextView) view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_modify_code_not_receiver_tv"));

        currentAccount = (String) getParams().get("account");
        // Read here, before the hint text is built from it.
        mobileKey = (String) getParams().get("mobileKey");
        mTitleTextView.setText(getString("bjmgf_sdk_register_dialog_checkPhoneBtnStr"));
        // Appends to the layout's own hint the value StringUtility.getMoblieKey returns for the
        // mobile key.
        mHintOne.setText(mHintOne.getText()+" "+ StringUtility.getMoblieKey(mobileKey,1));
        notReceiveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap.
                new VerifyCodeNotAcceptDialog(context).show();
            }
        });

        // The resend button starts disabled to match the countdown started at the end of this
        // method.
        initPollingRsendTv(true);
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Polling is suspended before going back so the countdown stops touching this
                // page.
                PollingTaskUtil.getDefault().suspendGlobalPolling();
                manager.previousPage();
            }
        });

        mGetVerifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that follows the previous one too closely is dropped, so one quick double
                // tap sends one request.
                if (Utility.isFastDoubleClickShortTime()) {
                    return;
                }
                // The progress dialog is closed by getVerifyMobileKey, showSuccess or showError.
                showProgressDialog();
                mIPswFindNewPresenter.getVerifyCode(context, currentAccount);
            }
        });

        mCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkCodeLength = 6;
                // Only the length is tested here, so any six characters, such as "abc123", go to
                // checkVerifyCode; a shorter or longer non-blank entry gets the wrong-code toast,
                // and a blank one gets the please-input toast.
                if (mCodeEditText.getEditText().length() == checkCodeLength) {
                    showProgressDialog();
                    mIPswFindNewPresenter.checkVerifyCode(context, mobileKey, mCodeEditText.getEditText());
                } else if (StringUtility.isEmpty(mCodeEditText.getEditText().trim())) {
                    ToastUtil.showMessage(FindPwdByPhone.this.context, FindPwdByPhone.this.getString("bjmgf_sdk_please_input_modify_code"), true);
                } else {
                    ToastUtil.showMessage(FindPwdByPhone.this.context, FindPwdByPhone.this.getString("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"), true);
                }

            }
        });


        // Starts the countdown under TAG, the tag both event handlers below filter on.
        PollingTaskUtil.getDefault().startPollingTask(period,delay,maxTime,TAG);

        super.onCreateView(view);
    }


    /**
     * 计时任务回调
     * @param event
     */
    public void onEventMainThread(PollingTaskUtil.PollingExecuteEvent event){
        // Ticks from polling tasks started under other tags are ignored.
        if(event.getTaskTag().equals(TAG)){
            // The decrement precedes the text update, so the first tick shows 59 rather than 60.
            resendTime--;
            initPollingRsendTv(true);
            mGetVerifyCodeButton.setText(resetTimeText());
        }
    }

    /**
     * 计时任务结束回调
     * @param event
     */
    public void onEventMainThread(PollingTaskUtil.PollingTimeoutEvent event){
        // Only this page's timeout resets the count.
        if(event.getTaskTag().equals(TAG)){
            resendTime = Timeout_Max;
            // Enables the button and swaps in its selector drawable so the user can request
            // another code.
            initPollingRsendTv(false);
            mGetVerifyCodeButton.setText(getString("bjmgf_sdk_floatWindow_accountManager_resendStr"));
        }
    }

    private String resetTimeText(){
        // Fills the remaining seconds into a string resource found by name.
        return String.format(context.getResources().getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_floatWindow_accountManager_checkPhone_receiveCodeToastRightStr")),resendTime) ;
    }

    private void initPollingRsendTv(boolean countingDown) {
        // true disables the button with the not-enabled drawable; false enables it with the
        // selector drawable.
        mGetVerifyCodeButton.setEnabled(!countingDown);
        mGetVerifyCodeButton.setBackgroundResource(countingDown ? ReflectResourceId.getDrawableId(context, "bjmgf_sdk_btn_red_not_enable_small") : ReflectResourceId.getDrawableId(context, "bjmgf_sdk_blue_button_small_selector"));

    }
    @Override
    public void showError(String error, final int errorCode) {
        // The progress dialog opened by the request is closed before the error is handled.
        dismissProgressDialog();
        // 14001: too many requests, an image verify code is required
        if(errorCode==14001){
            // The dialog's key takes the same path as a normal resend, so it becomes the new
            // mobileKey and restarts the countdown; dialog errors come back into this method and a
            // repeated 14001 opens another dialog.
            VerifyCodeCheckDialog dialog=new VerifyCodeCheckDialog(context, 10, error, new IDealVerifyCode() {
                @Override
                public void onSuccess(String mobileKey) {
                    getVerifyMobileKey(mobileKey);
                }

                @Override
                public void onError(String error, int code) {
                    showError(error,code);
                }
            });
            dialog.show();
        }else
            BaseSdkTools.getInstance().dealErrorCode(context, error, errorCode);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        // After closing progress, shows the message-sent toast from a string resource found by
        // name.
        ToastUtil.showMessage(context,context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_sendMessageSuccessedStr")),true);
    }

    @Override
    public void getVerifyMobileKey(String mobileKey) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, getString("bjmgf_sdk_get_verifycode"), true);
        // resendTime is reset before polling restarts so the countdown begins at 60 again; the
        // first tick disables the resend button.
        resendTime = Timeout_Max;
        PollingTaskUtil.getDefault().startPollingTask(period,delay,maxTime,TAG);
        // The check button reads mobileKey at click time, so the next check uses this key.
        this.mobileKey = mobileKey;
    }

    @Override
    public void checkVerifyCodeSuccess() {
        dismissProgressDialog();
        // Polling is suspended before this page is replaced, so the countdown no longer updates
        // it.
        PollingTaskUtil.getDefault().suspendGlobalPolling();
        Map<String,Object> map=new HashMap<>();
        map.put("mobileKey",mobileKey);
        // The code is taken from the field at success time and passed with the key to the reset
        // page.
        map.put("checkCode", mCodeEditText.getEditText());

        FindResetPwdView view=new FindResetPwdView(context,manager,activity);
        view.putParams(map);
        manager.replacePage(view);
    }
}
