/*
 * Passes each login-page request to the account or SMS model with itself as the callback, so every
 * reply comes back to onSuccess or onError marked with a flag. onSuccess parses the reply and
 * sends a nonzero code to the view as an error. Otherwise it picks by flag: flags 2 and 3, 6, 13,
 * 64 and 65 each make their own view call, and any other flag is a sign-in whose passport is saved
 * under the login type from loginType. The single view field is cast to a narrower interface for
 * some flags, so the view given must implement the interface its requests need.
 */
package com.zaltador.bjsdk_mainland_new.presenter.account.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.model.IAccountModel;
import com.zaltador.bjsdk_mainland_new.model.ISmsModel;
import com.zaltador.bjsdk_mainland_new.model.impl.AccountModelImpl;
import com.zaltador.bjsdk_mainland_new.model.impl.SmsModelImpl;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.IAccountRegisterPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.ICheckVerifyCodePresenter;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.ui.view.login.ICheckVerifyCode;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDisplaceToken;
import com.zaltador.bjsdk_mainland_new.ui.view.register.ISmsView;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.event.BJMGFSdkEvent;
import com.friendtime.foundation.ui.INetExceptionView;
import okhttp3.Call;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * The sign-in calls of the login pages. A passport in a reply becomes the current one and is saved
 * (BJMGFSDKTools.savePassport) before the view hears of it.
 */
public class AccountPresenterImpl implements IAccountPresenter, ICheckVerifyCodePresenter, IAccountRegisterPresenter, BaseResultCallbackListener {

    /** oneKeyRegister's answer while the registration SMS has not come. */
    private static final int SMS_NOT_ARRIVED = 2001;
    private final Context context;
    private final IBaseView view;
    private final IAccountModel accountModel = new AccountModelImpl();
    /**
     * SMS requests, here only sendInfo, go through this model; every other request goes through
     * accountModel.
     */
    private final ISmsModel smsModel = new SmsModelImpl();

    public AccountPresenterImpl(Context context, IBaseView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadAccountList(Context context) {
        accountModel.loadAccountList(context, this);
    }

    @Override
    public void tryPlay(Context context) {
        accountModel.tryPlay(context, this);
    }

    @Override
    public void oneKeyRegister(Context context, String uuid) {
        accountModel.oneKeyRegister(context, uuid, this);
    }

    @Override
    public void platformRegister(Context context, String account, String openId, String password) {
        accountModel.platformRegister(context, account, openId, password, this);
    }

    @Override
    public void login(Context context, String account, String password) {
        accountModel.login(context, account, password, this);
    }

    @Override
    public void tryChange(Context context, String account, String password) {
        accountModel.tryChange(context, account, password, this);
    }

    /** Signs in with the saved token. */
    @Override
    public void autoLogin(Context context, int loginType, String token) {
        accountModel.autoLogin(context, token, this);
    }

    @Override
    public void sendInfo(Context context) {
        smsModel.sendInfo(context, this);
    }

    /** Called with the handed-over passport's uid and token. */
    @Override
    public void displaceToken(String uid, String token) {
        // This method has no Context parameter, so the constructor's context is used.
        accountModel.displaceToken(context, uid, token, this);
    }

    /** Called with the HWY app's uid and token. */
    @Override
    public void hwyAppLogin(String openId, String token, boolean isLogin) {
        accountModel.hwyAppLogin(context, openId, token, this);
    }

    @Override
    public void register(Context context, String account, String password) {
        accountModel.register(context, account, password, this);
    }

    @Override
    public void getImgVerifyCode(String imgKey) {
        accountModel.getImgVerifyCode(context, imgKey, this);
    }

    @Override
    public void checkImgVerifyCode(int type, String imgKey, String code) {
        accountModel.checkImgVerifyCode(context, type, imgKey, code, this);
    }

    @Override
    public void onSuccess(Object result, int flag, String url) {
        BackResultBean bean;
        try {
            bean = JSON.parseObject((String) result, BackResultBean.class);
        } catch (Exception e) {
            view.showError("", 37000);
            return;
        }
        if (bean.getCode() != 0) {
            // Flag 7, which loginType maps to onekey, with code 2001 ends quietly. Nothing is
            // logged or shown, so the view is left as it was.
            if (flag == 7 && bean.getCode() == SMS_NOT_ARRIVED) {
                return;
            }
            AcquisitionTools.getInstance().collectNetWorkError(context, url, "98", String.valueOf(bean.getCode()), bean.getMsg());
            view.showError(bean.getMsg(), bean.getCode());
            return;
        }
        // The obj payload is parsed into a JSON object for every success, and each case below
        // reads its own field from it.
        JSONObject obj = JSON.parseObject(bean.getObj());
        switch (flag) {
            case 2:
            case 3:
                // Flag 2 saves the passport under displace and flag 3 under hwy. Both then report
                // a displace-token success, so the view must implement IDisplaceToken.
                savePassport(obj, flag == 2 ? "displace" : "hwy");
                ((IDisplaceToken) view).displaceTokenLoginSuccess();
                break;
            case 6:
                ((ISmsView) view).showGetInfoSuccess(obj.getString("number"));
                break;
            case 13:
                // Flag 13: each entry of the list array is turned back into text, parsed as a
                // PassPort and passed to keepPassport, not savePassport. An empty list still
                // reaches showSuccess.
                for (Object item : obj.getJSONArray("list")) {
                    BJMGFSDKTools.getInstance().keepPassport(context, JSON.parseObject(String.valueOf(item), PassPort.class));
                }
                view.showSuccess();
                break;
            case 64:
                ((ICheckVerifyCode) view).getImgVerifyCode(obj.getString("url"));
                break;
            case 65:
                ((ICheckVerifyCode) view).checkImgVerifyCode(obj.getString("result"));
                break;
            default:
                // Example: flag 9 saves the passport as trychange, posts event 42 with trychange,
                // then calls showSuccess. Flag 5 saves it as register and posts event 10 first.
                savePassport(obj, loginType(flag));
                if (flag == 5) {
                    EventBus.getDefault().post(new BJMGFSdkEvent(10));
                } else if (flag == 9) {
                    EventBus.getDefault().post(new BJMGFSdkEvent(42, "trychange"));
                }
                view.showSuccess();
                break;
        }
    }

    @Override
    public void onError(Call call, String code, Exception e, int flag, String url) {
        // Transport failures are logged with the HTTP-level code and the exception message before
        // the view is told.
        AcquisitionTools.getInstance().collectNetWorkError(context, url, "3", code, e.getMessage());
        if (view instanceof INetExceptionView) {
            ((INetExceptionView) view).showNetExceptionView();
        }
    }

    private void savePassport(JSONObject obj, String loginType) {
        // The object is written back to JSON text and read again so that it binds to PassPort.
        BJMGFSDKTools.getInstance().savePassport(context, JSON.parseObject(obj.toJSONString(), PassPort.class), loginType);
    }

    /**
     * Maps a sign-in flag to the login type saved with its passport. Any flag not listed here,
     * including one that reaches the default branch of onSuccess, is saved as account.
     */
    private static String loginType(int flag) {
        switch (flag) {
            case 1:
                return "auto";
            case 4:
                return "guest";
            case 5:
                return "register";
            case 7:
                return "onekey";
            case 9:
                return "trychange";
            case 12:
                return "platform";
            default:
                return "account";
        }
    }
}
