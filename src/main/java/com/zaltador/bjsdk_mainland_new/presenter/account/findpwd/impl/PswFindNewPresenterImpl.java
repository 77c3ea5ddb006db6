/*
 * Drives password recovery. Each public method logs its input and hands it to an account model,
 * passing this object as the callback, so every server reply comes back through onSuccess or
 * onError. onSuccess parses the reply. For code 0 it routes by request flag to the matching view
 * callback or to the shared SDK tools; any other code is shown on the view as an error and
 * reported to the collection tools. A findPwdOption call must come before its flag 62 reply,
 * because that reply may fall back to the account name the call stored.
 */
package com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.model.IAccountModel;
import com.zaltador.bjsdk_mainland_new.model.impl.AccountModelImpl;
import com.zaltador.bjsdk_mainland_new.presenter.account.findpwd.IPswFindNewPresenter;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.ICheckVerifyCodeView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPsFindOptionView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindByEmailView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPswFindView;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.ui.INetExceptionView;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

import java.util.Map;

public class PswFindNewPresenterImpl implements IPswFindNewPresenter, BaseResultCallbackListener {
    private final String TAG = PswFindNewPresenterImpl.class.getSimpleName();
    private IAccountModel mIAccountModel;

    /**
     * Holds the user name from the latest findPwdOption call until a flag 62 reply uses it, after
     * which it is reset to an empty string.
     */
    private String tempAccount;
    IBaseView iBaseView;

    Context context;
    /**
     * Builds its own AccountModelImpl. The stored context is used only for error reporting;
     * requests use the ctx passed to each method.
     */
    public PswFindNewPresenterImpl(Context context, IBaseView iBaseView) {
        mIAccountModel = new AccountModelImpl();
        this.iBaseView=iBaseView;
        this.context=context;
    }


    /**
     * result carries the raw JSON reply and flag tells which request it answers. Every cast below
     * needs iBaseView to implement the view type for that flag; otherwise the outer catch reports
     * error 37000.
     */
    @Override
    public void onSuccess(Object result, int flag, String url) {
        BackResultBean backResultBean;
        try {
            backResultBean = JSON.parseObject((String) result, BackResultBean.class);
            // Only code 0 counts as success; if getCode() returned null, intValue() would throw
            // and the outer catch would report 37000.
            if (backResultBean.getCode().intValue() == 0) {
                switch (flag) {
                    case 10://短信方式恢复密码，下发短信验证码
                        // If mobileKey is absent, get() returns null and toString() throws into
                        // the outer catch, so the view callback runs only for a present key that
                        // also passes the isEmpty check.
                        String mobileKey = JSON.parseObject(backResultBean.getObj(), Map.class).get("mobileKey").toString();
                        if(!StringUtility.isEmpty(mobileKey)){
                            ((IPswFindView)iBaseView).getVerifyMobileKey(mobileKey);
                        }
                        break;
                    // Email counterpart of flag 10: reads emailKey and hands it to the email view.
                    case 70:
                        String emailKey = JSON.parseObject(backResultBean.getObj(), Map.class).get("emailKey").toString();
                        if(!StringUtility.isEmpty(emailKey)){
                            ((IPswFindByEmailView)iBaseView).getVerifyEmailKey(emailKey);
                        }
                        break;
                    case 11://忘记密码（短信找回）提交短信重置密码
                        iBaseView.showSuccess();
                        break;
                    case 61://忘记密码（邮箱找回）重置密码
                        iBaseView.showSuccess();
                        break;
                    case 59://忘记密码（短信找回）验证短信验证码
                        ((ICheckVerifyCodeView)iBaseView).checkVerifyCodeSuccess();
                        break;
                    // Handled exactly like flag 59, reporting a passed check to the same view
                    // type.
                    case 60:
                        ((ICheckVerifyCodeView)iBaseView).checkVerifyCodeSuccess();
                        break;

                    case 62://找回密码，下发短信或邮箱验证码
                        // All three fields, mobile, email and pp, must be present; a missing one
                        // throws before anything is validated or stored, and the view gets error
                        // 37000.
                        try {
                            String mobile = JSON.parseObject(backResultBean.getObj(), Map.class).get("mobile").toString();
                            String email = JSON.parseObject(backResultBean.getObj(), Map.class).get("email").toString();
                            String findAccount = JSON.parseObject(backResultBean.getObj(), Map.class).get("pp").toString();
                            BJMGFSDKTools.getInstance().validateAccountForFindPwd((IPsFindOptionView)iBaseView,mobile,email);
                            // If pp is "_abc", the stored account is the name typed into
                            // findPwdOption, for example "player1"; if pp is "player2", that value
                            // is stored as is. Clearing tempAccount afterwards stops a later reply
                            // from reusing an old name.
                            BJMGFSDKTools.getInstance().setFindAccount(findAccount.startsWith("_")?tempAccount:findAccount);
                            tempAccount="";
                        }catch (Exception e){
                            e.printStackTrace();
                            if(iBaseView!=null) {
                                iBaseView.showError("",37000);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Server-side failures pass the server's own message and code to the view, then
                // report them under category "98" with the request url.
                iBaseView.showError(backResultBean.getMsg(), backResultBean.getCode());
                AcquisitionTools.getInstance().collectNetWorkError(context,url,"98",String.valueOf(backResultBean.getCode()),backResultBean.getMsg());

            }
        } catch (Exception e) {
            e.printStackTrace();
            if(iBaseView!=null) {
                iBaseView.showError("",37000);
            }
        }

    }

    @Override
    public void onError(Call call, String code, Exception e, int flag, String url) {
        // Transport failures are reported under category "3" with the transport code and the
        // exception message. The cast needs iBaseView to implement INetExceptionView; nothing here
        // catches the exception if it does not.
        AcquisitionTools.getInstance().collectNetWorkError(context,url,"3",code,e.getMessage());
        if (iBaseView!=null){
            ((INetExceptionView)iBaseView).showNetExceptionView();
        }
    }

    @Override
    public void findPwdOption(Context ctx, String userName) {
        LogProxy.i(TAG, "getAccountInfo:" + userName);
        // Saved before sending so that the flag 62 reply can use it in place of a pp value
        // starting with "_".
        tempAccount=userName;
        mIAccountModel.findPwdOption(ctx, userName, this);
    }

    @Override
    public void getVerifyCode(Context ctx, String mobile) {
        LogProxy.i(TAG, "getVerifyCode:" + mobile);
        mIAccountModel.mobileFindPsw(ctx, mobile, this);
    }

    @Override
    public void getEmailVerifyCode(Context ctx, String account) {
        LogProxy.i(TAG,"getEmailVerifyCode:"+account);
        mIAccountModel.emailFindPswNew(ctx,account,this);
    }

    @Override
    public void checkVerifyCode(Context ctx, String key, String code) {
        LogProxy.i(TAG, "checkVerifyCode:" + code);
        // Uses the same model call as findPswReset, differing only in sending an empty password
        // string.
        mIAccountModel.resetPswForFindPsw(ctx, key, code, "", this);
    }

    @Override
    public void checkVerifyCodeEmail(Context ctx, String key, String code) {
        LogProxy.i(TAG, "checkVerifyCodeEmail:" + code);
        // Email version of checkVerifyCode: the same model call as findPswResetEmail, with an
        // empty password string.
        mIAccountModel.resetPswForFindPswByEmail(ctx, key, code, "", this);
    }

    @Override
    public void findPswReset(Context ctx, String key, String code, String psw) {
        mIAccountModel.resetPswForFindPsw(ctx, key, code, psw, this);
    }

    @Override
    public void findPswResetEmail(Context ctx, String key, String code, String psw) {
        mIAccountModel.resetPswForFindPswByEmail(ctx, key, code, psw, this);
    }
}
