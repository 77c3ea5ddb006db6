package com.zaltador.bjsdk_mainland_new.presenter.api;

import android.content.Context;

/**
 * Phone binding and account info requests. Results come back through the implementation's
 * callbacks rather than return values, so every method returns void.
 */
public interface IApiPresenter {
	
	/**
	 * getSmsCodeByBindPhone(获取绑定验证码)
	 * @param context
	 * @param phoneNumber
	 */
	public void getSmsCodeByBindPhone(Context context,String phoneNumber);
	/**
	 * getSmsCodeByUnBindPhone(获取解绑验证码)
	 * @param context
	 */
	public void getSmsCodeByUnBindPhone(Context context);
	/**
	 * bindPhone(手机绑定)
	 * @param smsCode
	 * @param phoneNumber
	 * @param context
	 */
	public void bindPhone(Context context, String phoneNumber, String smsCode);
	/**
	 * validateCodeForUnBindPhone(验证码校验)
	 * @param smsCode
	 * @param context
	 */
	public void validateCodeForUnBindPhone(Context context,String smsCode);
	
	
	/**
	 * getAccountInfo(获取账户信息)
	 * @param context
	 */
	public void getAccountInfo(Context context);
}
