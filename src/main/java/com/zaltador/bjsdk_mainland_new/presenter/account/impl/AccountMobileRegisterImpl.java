/*
 * Sends a phone number, and later the phone number with a code, through an SMS model that calls
 * back into this object, then turns each reply into a view call. Both requests end in onSuccess or
 * onError, and only the flag tells them apart. A nonzero reply code is logged and shown as an
 * error, flag 63 passes the server's message on, and any other flag is treated as a sign-in whose
 * passport is saved before showSuccess.
 */
package com.zaltador.bjsdk_mainland_new.presenter.account.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.model.ISmsModel;
import com.zaltador.bjsdk_mainland_new.model.impl.SmsModelImpl;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountMobileRegristerPresenter;
import com.zaltador.bjsdk_mainland_new.ui.view.register.IAskMobileVerifyCodeView;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.ui.INetExceptionView;
import okhttp3.Call;
import com.alibaba.fastjson.JSON;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * Phone sign-in: asks the server to send a code (63), then signs in with it (14).
 */
public class AccountMobileRegisterImpl implements IAccountMobileRegristerPresenter, BaseResultCallbackListener {

    private final Context context;
    private final IAskMobileVerifyCodeView view;
    /**
     * Created with the presenter; both requests go through this one model instance.
     */
    private final ISmsModel smsModel = new SmsModelImpl();

    public AccountMobileRegisterImpl(Context context, IAskMobileVerifyCodeView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getMobileLoginKey(Context context, String phone) {
        smsModel.getMobileLoginKey(context, phone, this);
    }

    @Override
    public void mobileLogin(Context context, String phone, String code) {
        smsModel.mobileLogin(context, phone, code, this);
    }

    @Override
    public void onSuccess(Object result, int flag, String url) {
        BackResultBean bean;
        try {
            // A result that is not a String fails the cast, and text that is not valid JSON fails
            // the parse. Either lands here as error 37000 with an empty message.
            bean = JSON.parseObject((String) result, BackResultBean.class);
        } catch (Exception e) {
            view.showError("", 37000);
            return;
        }
        if (bean.getCode() != 0) {
            AcquisitionTools.getInstance().collectNetWorkError(context, url, "98", String.valueOf(bean.getCode()), bean.getMsg());
            view.showError(bean.getMsg(), bean.getCode());
        } else if (flag == 63) {
            view.mobileVerifyCodeSuccess(bean.getMsg());
        } else {
            // Every success whose flag is not 63 is read as a sign-in. The obj field holds the
            // passport JSON, which is saved with the login type mobile.
            BJMGFSDKTools.getInstance().savePassport(context, JSON.parseObject(bean.getObj(), PassPort.class), "mobile");
            view.showSuccess();
        }
    }

    @Override
    public void onError(Call call, String code, Exception e, int flag, String url) {
        AcquisitionTools.getInstance().collectNetWorkError(context, url, "3", code, e.getMessage());
        // Only a view that also implements INetExceptionView gets a network-error screen. Other
        // views get only the logged failure.
        if (view instanceof INetExceptionView) {
            ((INetExceptionView) view).showNetExceptionView();
        }
    }
}
