/*
 * Asks the welfare model for this game's welfare details and shows the reply in the dock.
 * requestWelfareDetail builds the endpoint URL and passes itself as the callback, so replies land
 * in onSuccess or onError. A good reply stores the home URL in the shared SDK tools and sets the
 * dock's red point; an error code or a failed request clears the red point.
 */
package com.zaltador.bjsdk_mainland_new.presenter.welfare.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.model.IWelfareModel;
import com.zaltador.bjsdk_mainland_new.model.impl.WelfareModelImpl;
import com.zaltador.bjsdk_mainland_new.presenter.welfare.IWelfarePresenter;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

public class WelfarePresenterImpl implements BaseResultCallbackListener,
		IWelfarePresenter {

	private final String TAG = "WelfarePresenterImpl";

	/**
	 * Created once in the constructor and performs the network request; this presenter only builds
	 * the URL and reads the result.
	 */
	private IWelfareModel mIWelfareModel;

	public WelfarePresenterImpl() {
		mIWelfareModel = new WelfareModelImpl();
	}

	@Override
	public void onSuccess(Object response, int requestSessionEvent, String requestApiName) {
		LogProxy.d(TAG, "requestWelfareDetail,response=" + response);
		try {
			// The response is cast to String, so any other type throws, the catch below swallows
			// it, and the dock is left unchanged.
			BackResultBean resultBean = JSON.parseObject((String) response, BackResultBean.class);
			int code = resultBean.getCode();
			if (code == 0) {
				// Only session event 58 carries the home URL and red label; other events with code
				// 0 change nothing.
				if (requestSessionEvent == 58) {
					JSONObject jsonObject = JSON.parseObject(resultBean.getObj());
					String homeUrl = jsonObject.get("homeUrl").toString();
					String isShowRedPointInViews = jsonObject.get("redLabel").toString();
					BJMGFSDKTools.getInstance().setHomeUrl(homeUrl);
					// Only the exact string "1" turns the red point on; "0", "true" or "" all turn
					// it off.
					if ("1".equals(isShowRedPointInViews)) {
						BJMGFSdk.getDefault().getDockManager().getDock().notifyWelfare(true);
					} else {
						BJMGFSdk.getDefault().getDockManager().getDock().notifyWelfare(false);
					}
				}
			} else {
				LogProxy.e(TAG, "request error,requestSessionEvent="
						+ requestSessionEvent + ",msg=" + response);
				BJMGFSdk.getDefault().getDockManager().getDock().notifyWelfare(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Call call, String code, Exception exception,
			int requestSessionEvent, String requestApiName) {
		LogProxy.e(TAG, "requestWelfareDetail,error code=" + code + ",exception="
				+ exception.getMessage() + ",requestSessionEvent="
				+ requestSessionEvent + ",requestApiName=" + requestApiName);
		BJMGFSdk.getDefault().getDockManager().getDock().notifyWelfare(false);
	}

	@Override
	public void requestWelfareDetail(Context context) {
		// Games outside the benefit list never send the request, so the dock is not notified
		// either way.
		if (!Utility.isGameIdInBenefitLists(context)) {
			LogProxy.d(TAG, "Game Id not In Benefit Lists ,return");
			return;
		}
		String url = DomainUtility.getInstance().getBenefitDomain(context)
				+ "/api/v1/sdk/ad.json";
		LogProxy.d(TAG, "requestWelfareDetail url=" + url);
		mIWelfareModel.requestWelfareDetail(context, url, this );
	}

}
