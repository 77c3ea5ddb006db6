/*
 * Turns each account-centre call into one POST through ModelRequest: the path under the server
 * domain, the base params plus the call's own pairs, and a fixed request code that the listener
 * switches on to tell replies apart. The class keeps no state, so each presenter can hold its own
 * instance.
 */
package com.zaltador.bjsdk_mainland_new.model.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.model.IAccountCenterModel;
import com.obbedex.http.callback.BaseResultCallbackListener;

import static com.zaltador.bjsdk_mainland_new.model.impl.ModelRequest.params;
import static com.zaltador.bjsdk_mainland_new.model.impl.ModelRequest.post;

public class AccountCenterModelImpl implements IAccountCenterModel {

    @Override
    public void getAccountInfo(Context context, BaseResultCallbackListener listener) {
        post(context, "user/centerInfo", params(context), 66, listener);
    }

    @Override
    public void bindIDCard(Context context, String name, String idNumber, BaseResultCallbackListener listener) {
        // The server keys differ from the parameter names: name goes as realName and idNumber as
        // identity, the same keys AccountCenterPresenterImpl reads back from the code 72 reply.
        post(context, "user/bindIdCard", params(context, "realName", name, "identity", idNumber), 67, listener);
    }

    @Override
    public void getEmailBindCode(Context context, String email, BaseResultCallbackListener listener) {
        post(context, "email/bindCode", params(context, "email", email), 68, listener);
    }

    @Override
    public void bindEmail(Context context, String email, String code, BaseResultCallbackListener listener) {
        post(context, "user/bindEmail", params(context, "email", email, "code", code), 69, listener);
    }

    @Override
    public void setAccountPwd(Context context, String password, BaseResultCallbackListener listener) {
        post(context, "user/setPwd", params(context, "password", password), 71, listener);
    }

    @Override
    public void findIDInfo(Context context, BaseResultCallbackListener listener) {
        post(context, "user/idInfo", params(context), 72, listener);
    }
}
