/*
 * Connects the auth model to the view. getAuthInfo forwards to AuthModelImpl with this presenter
 * as the listener, and the callbacks parse the reply, store the auth state on the current passport
 * and tell the view. A code-0 reply for request 81 gives the view the authState string, and every
 * failure path for request 81 gives it "" instead. Non-zero server codes and network errors are
 * also reported through payCallBack.doCollection when a callback was given.
 */
package com.obbedex.sdk.ft_auth.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.IBaseView;
import com.friendtime.foundation.ui.INetExceptionView;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.sdk.ft_auth.AuthApi;
import com.obbedex.sdk.ft_auth.IAuthInfo;
import com.obbedex.sdk.ft_auth.model.AuthModel;
import com.obbedex.sdk.ft_auth.model.AuthModelImpl;
import okhttp3.Call;

import java.util.Map;

/**
 * iBaseView must implement both IAuthInfo and INetExceptionView. A failed cast is thrown to the
 * caller, in onSuccess from its outer catch (request 81).
 */
public class AuthPresenterImpl implements AuthPresenter, BaseResultCallbackListener {

    private final String TAG = AuthPresenterImpl.class.getSimpleName();
    /**
     * Created in the constructor and never replaced.
     */
    private AuthModel authModel;
    private IBaseView iBaseView;
    private Context context;
    /**
     * May be null. Every use is guarded, so a null callback only skips the collection reports.
     */
    private AuthApi.PayCallBack payCallBack;


    public AuthPresenterImpl(Context context, IBaseView iBaseView, AuthApi.PayCallBack payCallBack) {
        this.context = context;
        this.iBaseView = iBaseView;
        this.payCallBack = payCallBack;
        authModel = new AuthModelImpl();
    }


    @Override
    public void getAuthInfo(String cash, String url,  Map map) {
        // Passes this presenter as the listener, so results arrive in onSuccess or onError below.
        authModel.getAuthInfo(context, cash, url, map, this);
    }


    @Override
    public void onSuccess(Object msg, int requestCode, String authUrl ) {
        try {
            // msg must be a JSON string. If parsing fails, the outer catch gives the view "" for
            // request 81, as a non-zero code does.
            BackResultBean result = JSON.parseObject((String) msg, BackResultBean.class);
            // Code 0 means success. Any other value goes to the else branch: for example, code
            // 1001 is logged and, for request 81, the view gets "".
            if (result.getCode() == 0) {
                // Only request 81 is handled. A successful reply for any other request code does
                // nothing.
                switch (requestCode) {
                    case 81:
                        try {
                            // obj is parsed again as a JSON map. A missing authState key makes get
                            // return null and toString throw, which the inner catch turns into
                            // findAuthInfo("").
                            String authState = JSON.parseObject(result.getObj(), Map.class).get("authState").toString();
                            LogProxy.i(TAG, "REQUEST_GET_AUTH_INFO   " + authState);
                            // An empty authState neither updates the passport nor notifies the
                            // view. The passport is written before the view is told.
                            if (!TextUtils.isEmpty(authState)) {
                                BaseSdkTools.getInstance().getCurrentPassPort().setAuthState(authState);
                                ((IAuthInfo) iBaseView).findAuthInfo(authState);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((IAuthInfo) iBaseView).findAuthInfo("");
                        }
                        break;
                }
            } else {
                LogProxy.i(TAG,"errorcode = " + result.getCode() + "errormsg = " + result.getMsg());
                if(requestCode==81){
                    LogProxy.i(TAG,"do cl");
                    ((IAuthInfo) iBaseView).findAuthInfo("");
                }
                // Server-side failures are reported with category "98" plus the server code and
                // message. For example, code 5 with msg "x" sends (authUrl, "98", "5", "x").
                if (payCallBack!= null ) {
                    payCallBack.doCollection(authUrl,"98", String.valueOf(result.getCode()), result.getMsg());
                }
            }
        } catch (Exception e) {
            // Parse and cast failures land here. Unlike the else branch, nothing is reported to
            // payCallBack.
            if (requestCode == 81) {
                ((IAuthInfo) iBaseView).findAuthInfo("");
            }
        }
    }

    /**
     * A network failure first shows the net-exception view. It then reports category "3" with the
     * transport code (an HTTP status or "001") and the exception message.
     */
    @Override
    public void onError(Call call, String code, Exception e, int requestCode, String authUrl) {
        ((INetExceptionView) iBaseView).showNetExceptionView();
        if (payCallBack != null) {
            LogProxy.i(TAG,"do cl");
            payCallBack.doCollection(authUrl,"3", code, e.getMessage());
        }
    }

}
