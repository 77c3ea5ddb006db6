/*
 * Forwards account-centre and bind-page actions to three models with itself as the listener, then
 * turns each reply into a view call. onSuccess parses the reply envelope, reports any non-zero
 * server code as an error, and otherwise picks the view call by request code, casting the one view
 * to the page interface that code belongs to. The view passed in must therefore implement the
 * interface for every code its page triggers, or the cast throws.
 */
package com.zaltador.bjsdk_mainland_new.presenter.account.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.model.IAccountCenterModel;
import com.zaltador.bjsdk_mainland_new.model.IAccountModel;
import com.zaltador.bjsdk_mainland_new.model.ISmsModel;
import com.zaltador.bjsdk_mainland_new.model.impl.AccountCenterModelImpl;
import com.zaltador.bjsdk_mainland_new.model.impl.AccountModelImpl;
import com.zaltador.bjsdk_mainland_new.model.impl.SmsModelImpl;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountCenterPresenter;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.IAccountCenterView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.bindmail.IBindEmailView;
import com.zaltador.bjsdk_mainland_new.ui.view.account.bindphone.IBindPhoneView;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.bean.AccountInfo;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.INetExceptionView;
import com.friendtime.foundation.utils.AccountUtil;
import okhttp3.Call;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * The account centre's calls and those of its bind pages. A bound real name updates the current
 * passport (its real-name type and state) before the view hears of it.
 */
public class AccountCenterPresenterImpl implements IAccountCenterPresenter, BaseResultCallbackListener {

    /**
     * Used by the calls without a context parameter and by the reply handlers for error logging
     * and saving the passport; the other calls use the context they are given.
     */
    private final Context context;
    private final IBaseView view;
    private final IAccountCenterModel centerModel = new AccountCenterModelImpl();
    private final IAccountModel accountModel = new AccountModelImpl();
    private final ISmsModel smsModel = new SmsModelImpl();

    public AccountCenterPresenterImpl(Context context, IBaseView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getAccountInfo(Context context) {
        centerModel.getAccountInfo(context, this);
    }

    @Override
    public void findIDInfo(Context context) {
        centerModel.findIDInfo(context, this);
    }

    @Override
    public void bindIDCard(String name, String idNumber) {
        centerModel.bindIDCard(context, name, idNumber, this);
    }

    @Override
    public void getSmsCodeByBindPhone(Context context, String phone) {
        smsModel.getBindPhoneCode(context, phone, this);
    }

    @Override
    public void bindPhone(Context context, String phone, String code) {
        accountModel.bindPhone(context, phone, code, this);
    }

    @Override
    public void getEmailBindCode(Context context, String email) {
        centerModel.getEmailBindCode(context, email, this);
    }

    @Override
    public void bindEmailNew(Context context, String email, String code) {
        centerModel.bindEmail(context, email, code, this);
    }

    @Override
    public void setAccountPwd(String password) {
        centerModel.setAccountPwd(context, password, this);
    }

    @Override
    public void onSuccess(Object result, int flag, String url) {
        BackResultBean bean;
        try {
            // A reply that is not JSON of the expected shape, or not a String, ends here with the
            // local code 37000 and an empty message.
            bean = JSON.parseObject((String) result, BackResultBean.class);
        } catch (Exception e) {
            view.showError("", 37000);
            return;
        }
        // A non-zero code, such as 14001, is logged as type "98" with the server's code and
        // message, then shown; no case below runs.
        if (bean.getCode() != 0) {
            AcquisitionTools.getInstance().collectNetWorkError(context, url, "98", String.valueOf(bean.getCode()), bean.getMsg());
            view.showError(bean.getMsg(), bean.getCode());
            return;
        }
        switch (flag) {
            case 66:
                ((IAccountCenterView) view).showAccountInfo(JSON.parseObject(bean.getObj(), AccountInfo.class));
                break;
            case 72:
                // The 72 reply's obj holds realName and identity, the same keys bindIDCard sends.
                JSONObject info = JSON.parseObject(bean.getObj());
                ((IAccountCenterView) view).findIDInfo(info.getString("realName"), info.getString("identity"));
                break;
            // Phone and email binds pass obj to the view as raw text.
            case 17:
                ((IBindPhoneView) view).bindPhoneSuccess(bean.getObj());
                break;
            case 69:
                ((IBindEmailView) view).bindEmailSuccess(bean.getObj());
                break;
            // A real-name bind copies authType and authState into the current passport and saves
            // it under its uid as JSON, so the new state survives; with no passport only the view
            // is told.
            case 67:
                JSONObject auth = JSON.parseObject(bean.getObj());
                PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
                if (passPort != null) {
                    passPort.setAuthType(auth.getString("authType"));
                    passPort.setAuthState(auth.getString("authState"));
                    AccountUtil.saveAccount(context, passPort.getUid(), JSON.toJSONString(passPort));
                }
                view.showSuccess();
                break;
            // Reached by 18 (bind SMS), 68 (email code) and 71 (password set), which need only a
            // success notice.
            default:
                view.showSuccess();
                break;
        }
    }

    @Override
    public void onError(Call call, String code, Exception e, int flag, String url) {
        // Transport failures are logged as type "3", apart from server codes logged as "98"; a
        // view without INetExceptionView gets no notice at all.
        AcquisitionTools.getInstance().collectNetWorkError(context, url, "3", code, e.getMessage());
        if (view instanceof INetExceptionView) {
            ((INetExceptionView) view).showNetExceptionView();
        }
    }
}
