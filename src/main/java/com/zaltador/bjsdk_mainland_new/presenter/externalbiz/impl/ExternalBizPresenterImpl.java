/*
 * Sends a notice of game login through the external business model and handles the reply.
 * notifyGameLoginToHwy saves the context before the request because onError needs it to report
 * failures, and the success handler only reads the reply's code field for logging.
 */
package com.zaltador.bjsdk_mainland_new.presenter.externalbiz.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.model.IExternalBizModel;
import com.zaltador.bjsdk_mainland_new.model.impl.ExternalBizModelImpl;
import com.zaltador.bjsdk_mainland_new.presenter.externalbiz.IExternalBizPresenter;
import com.zaltador.collect.tools.AcquisitionTools;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalBizPresenterImpl implements IExternalBizPresenter, BaseResultCallbackListener {
	private final String TAG = ExternalBizPresenterImpl.class.getCanonicalName();
	IExternalBizModel iExternalBizModel = new ExternalBizModelImpl();
	private Context mContext;

	@Override public void notifyGameLoginToHwy(Context context) {
		mContext = context;
		iExternalBizModel.notifyGameLoginToHelper(context, this);
	}
	
	@Override
	public void onSuccess(Object object, int requestCode, String url) {
		switch (requestCode) {
		// game login notification
		case 73:
			try {
				// optString gives an empty string when code is missing, and a body that is not a
				// JSON object throws and is printed.
				JSONObject retResObject = new JSONObject(String.valueOf(object));
				String code = retResObject.optString("code");
				LogProxy.d(TAG, "notify code"+code);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onError(Call call, String code, Exception exception, int requestCode, String url) {
		//采集网络错误异常
        AcquisitionTools.getInstance().collectNetWorkError(mContext, url, "3", code, exception.getMessage());
	}

}
