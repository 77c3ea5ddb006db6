/*
 * Forwards app lifecycle and account events to StatService analytics, and mirrors each tracked
 * event into an ICollectProtocol collector when one is found. Every callback first checks
 * isAdCollectionOpen() and does nothing when it is false. initApplication configures StatConfig
 * and looks up the collector, and init then starts the service, so that configuration comes before
 * startStatService. The registration event is tracked in sdkAccountRegister for one app title and
 * in createRole for every other title, so each title records it from exactly one of the two.
 */
package sdk.proxy.mediator;

import com.dratetor.proxy.utils.LogUtil;
import com.nordaza.statservice.StatConfig;
import com.nordaza.statservice.StatService;

import gf.roundtable.util.FTMediator;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.CollectInfo;
import sdk.protocol.model.Params;

public class BJMDmpMediator extends RTPlugin{
	private ICollectProtocol collectProtocol;
	/**
	 * One CollectInfo is reused for every event, and updateCollectEvent overwrites it before each
	 * send, so it only ever holds the latest event.
	 */
	private CollectInfo collectInfo = new CollectInfo();
	@Override
	public void initApplication(Params params) {
		LogUtil.i("isAdCollectionOpen : " + isAdCollectionOpen());
		if (!isAdCollectionOpen()) {
			return;
		}
		// The collector is only set here; if navigation yields null, StatService tracking still
		// runs but updateCollectEvent skips the collector.
		collectProtocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
		String channel = params.getString("p3");
		String appId = params.getString("p2");
		String appKey = params.getString("p1");
		LogUtil.i(String.format("dmp channel : %s, appid : %s, appkey : %s",
				channel, appId, appKey));
		StatConfig.setDebugEnable(true);
		StatConfig.setInstallChannel(channel);
		StatConfig.setCustomorId(appId);
		StatConfig.setAppKey(appKey);
	}
	
	@Override
	public void init(Params params) {
		if (!isAdCollectionOpen()) {
			return;
		}
		StatService.startStatService(getActivity());
		updateCollectEvent("dmp_init", "");
	}
				
	@Override
	public void sdkLoginFinish(){
		if (!isAdCollectionOpen()) {
			return;
		}
		StatService.trackLoginEvent(getActivity());
		updateCollectEvent("dmp_sdk_login_finish", "");
	}
	
	@Override
	public void sdkAccountRegister(AccountInfo info) {
		if (!isAdCollectionOpen()) {
			return;
		}
		// This title check is the exact complement of the one in createRole, so registration is
		// tracked once per title.
		if (projectInfo().getAppTitle().equals("PalaceM2")){
			LogUtil.i("dmp","account register");
			StatService.trackRegistEvent(getContext());
			updateCollectEvent("dmp_sdk_register", "");
		}
	}
	
	@Override
	public void onResume() {
		if (!isAdCollectionOpen()) {
			return;
		}
		StatService.onResume(getActivity());
	}

	@Override
	public void onPause() {
		if (!isAdCollectionOpen()) {
			return;
		}
		StatService.onPause(getActivity());
	}

	@Override
	public void createRole() {
		if (!isAdCollectionOpen()) {
			return;
		}
		if (projectInfo().getAppTitle().equals("PalaceM2")){
			return;
		}
		LogUtil.i("游戏创角色开始调用dmp统计用户注册事件RegistEvent");
		StatService.trackRegistEvent(getActivity());
		updateCollectEvent("dmp_createrole", "");
	}

	/**
	 * All callers here pass "" as the body; the fields are set to "DMP", the event name and the
	 * body before collectEvent sends them.
	 */
	private void updateCollectEvent(String eventName, String eventBody) {
		if (null != collectProtocol) {
			collectInfo.setEm("DMP");
			collectInfo.setEp(eventName);
			collectInfo.setEb(eventBody);
			collectProtocol.collectEvent(collectInfo);
		}
	}
}
