/*
 * Acts as the presenter for phone binding and account info. Each public method forwards to the SMS
 * or account model and passes itself as the callback, and onSuccess then branches on the request
 * code to update preference entries and notify the game listener. Most preference keys end with
 * the current passport uid, so bind data is stored per account. The number given to
 * getSmsCodeByBindPhone is held in phoneNum and written out when the bind succeeds, so a bind flow
 * needs that code request first on the same instance. Non-zero result codes show the server
 * message and are reported as network errors, while exceptions during handling are only logged.
 */
package com.zaltador.bjsdk_mainland_new.presenter.api.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.app.GameApiListener;
import com.zaltador.bjsdk_mainland_new.model.IAccountModel;
import com.zaltador.bjsdk_mainland_new.model.ISmsModel;
import com.zaltador.bjsdk_mainland_new.model.impl.AccountModelImpl;
import com.zaltador.bjsdk_mainland_new.model.impl.SmsModelImpl;
import com.zaltador.bjsdk_mainland_new.presenter.api.IApiPresenter;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.SpUtil;
import com.obbedex.sdk.ft_auth.util.CertificationUtil;
import com.friendtime.foundation.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

public class ApiPresenterImpl implements IApiPresenter, BaseResultCallbackListener{
	private final String TAG = ApiPresenterImpl.class.getSimpleName();
	private Context context;
	private IAccountModel iAccountModel;
	private ISmsModel iSmsModel;
	/**
	 * Set only by getSmsCodeByBindPhone. The phoneNumber argument of bindPhone is not stored, so
	 * case 17 writes this value instead.
	 */
	private String phoneNum;
	private GameApiListener listener;
	
	public ApiPresenterImpl(Context context,GameApiListener listener) {
		this.context = context;
		this.listener = listener;
		iSmsModel = new SmsModelImpl();
		iAccountModel = new AccountModelImpl();
	}

	@Override
	public void onSuccess(Object result, int requestCode, String url) {
		// The result is cast to String and parsed. A non-String result or a body that cannot be
		// parsed throws into the catch, so no listener callback runs.
		try {
			BackResultBean retResBean = JSON.parseObject((String) result, BackResultBean.class);
			// Code 0 marks success, and the request code then picks which stored values and
			// listener callbacks follow.
			if (retResBean.getCode() == 0) {
				switch (requestCode) {
				// account info
				case 16:
					LogProxy.d(TAG, "get accountinfo success");
					SpUtil.setStringValue(context, "CURRENT_USER_EMAILANDPHONE_INFO_HEADER"
							+BaseSdkTools.getInstance().getCurrentPassPort().getUid(),retResBean.getObj());
					// Reads the JSON it just stored to get bindMobile. A missing bindMobile gives null,
					// which clears the stored number.
					String bindMobile = JSON.parseObject(SpUtil.getStringValue(context, "CURRENT_USER_EMAILANDPHONE_INFO_HEADER"
										+BaseSdkTools.getInstance().getCurrentPassPort().getUid(), "")).getString("bindMobile");
					SpUtil.setStringValue(context, "CURRENT_API_BIND_PHONE_NUM"
								+BaseSdkTools.getInstance().getCurrentPassPort().getUid(), bindMobile);
					LogProxy.d(TAG, "phoneNum"+bindMobile);
					listener.OnBindInfoUpdated();
					break;
				// bind phone
				case 17:
					LogProxy.d(TAG, "bind phone success");
					// Stores the number in transformed form under this key and in raw form under
					// the certification key, both for the current uid.
					SpUtil.setStringValue(context, "CURRENT_API_BIND_PHONE_NUM"
							+BaseSdkTools.getInstance().getCurrentPassPort().getUid(),StringUtility.transformPhoneNumberType(this.phoneNum));
					SpUtil.setStringValue(context, CertificationUtil.GET_CURRENT_ACCOUNT_BIND_MOBILE_STATE
							+BaseSdkTools.getInstance().getCurrentPassPort().getUid(), this.phoneNum);
					ToastUtil.showMessage(context, ReflectResourceId.getStringId(context, "bjmgf_sdk_BindPhoneSuccessedStr"), true);
					listener.OnCheckBindCodeSuccess();
					listener.OnBindInfoUpdated();
					break;
				// bind code sent
				case 18:
					LogProxy.d(TAG, "Get bind phone code success");
					ToastUtil.showMessage(context, "验证码已发送", true);
					// This write uses the key without a uid suffix, unlike the other cases.
					SpUtil.setStringValue(context, "CURRENT_API_BIND_PHONE_NUM", this.phoneNum);
					listener.OnSendBindCodeEvent("0");
					break;
				// unbind code sent
				case 19:
					LogProxy.d(TAG, "Get unbind phone code success");
					ToastUtil.showMessage(context, "验证码已发送", true);
					listener.OnSendUnbindCodeEvent("0");
					break;
				// unbind phone
				case 20:
					LogProxy.d(TAG, " unbind phone success");
					// Unbinding overwrites both stored forms for the current uid with empty
					// strings rather than removing the entries.
					SpUtil.setStringValue(context, "CURRENT_API_BIND_PHONE_NUM"
							+BaseSdkTools.getInstance().getCurrentPassPort().getUid(), "");
					SpUtil.setStringValue(context, CertificationUtil.GET_CURRENT_ACCOUNT_BIND_MOBILE_STATE
							+BaseSdkTools.getInstance().getCurrentPassPort().getUid(), "");
					listener.OnCheckUnbindCodeSuccess();
					break;
				}
			} else {
				// The server message is shown, then reported with category "98". onError uses "3"
				// for transport failures.
				ToastUtil.showMessage(context, retResBean.getMsg(), true);
				//采集网络错误异常
				AcquisitionTools.getInstance().collectNetWorkError(context, url, "98", String.valueOf(retResBean.getCode()), retResBean.getMsg());
			}
		} catch (Exception e) {
			LogProxy.e(TAG, e.getMessage());
		}
	}

	/**
	 * Transport failures are reported with category "3" and logged. No listener callback is made,
	 * so the game gets no event for a failed request.
	 */
	@Override
	public void onError(Call call, String code, Exception e, int requestCode, String url) {
        //采集网络错误异常
        AcquisitionTools.getInstance().collectNetWorkError(context, url, "3", code, e.getMessage());
		LogProxy.e(TAG, e.getMessage());
	}

	@Override
	public void getSmsCodeByBindPhone(Context context,String phone) {
		// Saved before the request so that onSuccess can write it when the bind later succeeds.
		this.phoneNum = phone;
		iSmsModel.getBindPhoneCode(context,phone, this);
	}

	@Override
	public void getSmsCodeByUnBindPhone(Context context) {
		iSmsModel.getUnBindPhoneCode(context, this);
	}

	@Override
	public void bindPhone(Context context, String phoneNumber, String smsCode) {
		iAccountModel.bindPhone(context, phoneNumber,smsCode, this);
	}

	@Override
	public void validateCodeForUnBindPhone(Context context, String smsCode) {
		iAccountModel.validateCodeForUnBindPhone(context, smsCode, this);
	}

	@Override
	public void getAccountInfo(Context context) {
		iAccountModel.getAccountInfo(context, this);
	}


}
