/*
 * Runs the email step of password recovery: it shows a hint, lets the user re-request a code and
 * checks the six-character code typed in. Sending and checking go through a
 * PswFindNewPresenterImpl, whose results arrive at getVerifyEmailKey, checkVerifyCodeSuccess,
 * showError and showSuccess. A 60-second countdown keyed by TAG runs on PollingTaskUtil.
 * onCreateView starts it, each execute event lowers resendTime and keeps the resend button
 * disabled, and the timeout event enables the button again. emailKey is the shared state: it
 * starts from the params, is replaced by each resend and goes with the code to FindResetPwdView,
 * where polling is suspended.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.account.findpwdfullscreen;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountCenterPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl.PswFindNewPresenterImpl;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountCenterPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.ICheckVerifyCodeView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindByEmailView;
import com.zaltador.bjsdk_mainland_new.utils.PollingTaskUtil;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.activity.BJMGFActivity;
import com.friendtime.foundation.ui.page.BaseActivityPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditTextFullScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 找回密码 - 验证邮箱输入验证码
 */

public class FindPwdByEmail extends BaseActivityPage implements ICheckVerifyCodeView,IPswFindByEmailView {
    private IAccountCenterPresenter iAccountCenterPresenter;
    private IPswFindNewPresenter mIPswFindNewPresenter;
    /**
     * Key passed to checkVerifyCodeEmail; read from the params in onCreateView and overwritten by
     * every successful resend, so a check always uses the latest key.
     */
    private String emailKey;
    private final String TAG = FindPwdByEmail.class.getSimpleName();
    /**
     * Countdown length in seconds; with period 1000 ms and maxTime 60000 ms the task covers 60
     * one-second ticks, matching this count.
     */
    private final int Timeout_Max = 60;
    private int period = 1000; // 1s
    private int delay = 0;
    private int maxTime = 1000 * 60 * 1; //60s
    /**
     * Seconds left before a resend is allowed; lowered on each tick and reset to Timeout_Max
     * whenever a countdown starts or ends.
     */
    private int resendTime = Timeout_Max;
    private RelativeLayout mBackLayout = null;
    private ClearEditTextFullScreen mCodeEditText = null;
    private Button mGetVerifyCodeButton = null;
    private TextView mTitle;
    private TextView mHintOne;
    private Button mNextStep;

    /**
     * Account from the params, used as the address for resend requests.
     */
    private String email = "";
    public FindPwdByEmail(Context context, PageManager manager, BJMGFActivity activity){
        super(ReflectResourceId.getLayoutId(context,"bjmgf_sdk_dock_account_email_checkcode"), context, manager, activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setView() {
        iAccountCenterPresenter = new AccountCenterPresenterImpl(context,this);
        // Both presenters get this page as their view, so their results call back into the methods
        // below.
        mIPswFindNewPresenter = new PswFindNewPresenterImpl(context, this);

    }

    @Override
    public void onCreateView(View view) {
        mTitle=(TextView)view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_messageTextViewId"));
        mHintOne = (TextView)view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_bindemail_tipsStr"));
        mBackLayout = (RelativeLayout)view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_account_manager_bindemail_backLlId"));
        mGetVerifyCodeButton = (Button)view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_check_bindemail_getVerifyCodeBtnId"));
        mCodeEditText = (ClearEditTextFullScreen) view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_bindemail_editTextId"));
        mNextStep = (Button) view.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_account_manager_bindemail_nextId"));
        email = (String) getParams().get("account");
        // Appends to the layout's own hint text the value StringUtility.getMoblieKey returns for
        // the emailKey param.
        mHintOne.setText(mHintOne.getText()+" " + StringUtility.getMoblieKey((String) getParams().get("emailKey"), 1));
        mTitle.setText(getString("bjmgf_sdk_forgot_pwd_check_email"));
        // The resend button starts disabled, matching the countdown started at the end of this
        // method.
        initPollingRsendTv(true);
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Polling is suspended before going back so ticks stop updating this page's
                // button.
                PollingTaskUtil.getDefault().suspendGlobalPolling();
                manager.previousPage();
            }
        });

        mGetVerifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress dialog is closed again by getVerifyEmailKey or showError.
                showProgressDialog();
                mIPswFindNewPresenter.getEmailVerifyCode(context,email);
            }
        });

        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkCodeLength = 6;
                // Only an exact length of six is sent to the check. For example "12345" is five
                // long and not blank, so it gets the wrong-code toast, while "   " trims to empty
                // and gets the please-input toast.
                if (mCodeEditText.getEditText().length() == checkCodeLength) {
                    showProgressDialog();
                    mIPswFindNewPresenter.checkVerifyCodeEmail(context,emailKey,mCodeEditText.getEditText());
                } else if (StringUtility.isEmpty(mCodeEditText.getEditText().trim())) {
                    ToastUtil.showMessage(FindPwdByEmail.this.context, FindPwdByEmail.this.getString("bjmgf_sdk_please_input_modify_code"), true);
                } else {
                    ToastUtil.showMessage(FindPwdByEmail.this.context, FindPwdByEmail.this.getString("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"), true);
                }

            }
        });
        // The listeners read emailKey at click time, so reading it after they are set still gives
        // them this value.
        emailKey=(String)getParams().get("emailKey");
        // Starts the countdown under TAG, the tag both event handlers filter on.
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
            // The decrement comes before the text is built, so the tick that takes 60 down shows
            // 59.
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
            initPollingRsendTv(false);
            mGetVerifyCodeButton.setText(getString("bjmgf_sdk_floatWindow_accountManager_resendStr"));
        }
    }

    private String resetTimeText(){
        // Formats the remaining seconds into a string resource looked up by name.
        return String.format(context.getResources().getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_floatWindow_accountManager_checkPhone_receiveCodeToastRightStr")),resendTime) ;
    }

    private void initPollingRsendTv(boolean countingDown) {
        // true disables the button and shows the not-enabled drawable; false enables it with the
        // selector drawable.
        mGetVerifyCodeButton.setEnabled(!countingDown);
        mGetVerifyCodeButton.setBackgroundResource(countingDown ? ReflectResourceId.getDrawableId(context, "bjmgf_sdk_btn_red_not_enable_small") : ReflectResourceId.getDrawableId(context, "bjmgf_sdk_blue_button_small_selector"));

    }
    @Override
    public void showError(String error, int errorCode) {
        dismissProgressDialog();
        BaseSdkTools.getInstance().dealErrorCode(context, error, errorCode);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void checkVerifyCodeSuccess() {
        dismissProgressDialog();
        // The countdown is stopped before this page is replaced so it no longer updates it.
        PollingTaskUtil.getDefault().suspendGlobalPolling();
        Map<String,Object> map=new HashMap<>();
        map.put("emailKey",emailKey);
        // The code is read from the field at success time, so it is the text the field currently
        // holds.
        map.put("checkCode", mCodeEditText.getEditText());

        FindResetPwdView view=new FindResetPwdView(context,manager,activity);
        view.putParams(map);
        manager.replacePage(view);
    }

    @Override
    public void getVerifyEmailKey(String key) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, getString("bjmgf_sdk_get_verifycode"), true);
        // resendTime is reset before polling restarts so the new countdown begins at 60, not where
        // the last one stopped; the first tick disables the button again.
        resendTime = Timeout_Max;
        PollingTaskUtil.getDefault().startPollingTask(period,delay,maxTime,TAG);
        // Later checks use this new key in place of the one from the params.
        emailKey = key;
        ToastUtil.showMessage(context, getString("bjmgf_sdk_getemail_verifycode_success"), true);
    }
}
