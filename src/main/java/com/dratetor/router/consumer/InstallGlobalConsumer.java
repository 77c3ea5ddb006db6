/*
 * Runs the SDK's global setup once, on the first accept call. It gives the Application and Context
 * to ProxyPool, turns on logging and loads services. Next it reads assets/sdk.xml into a Params
 * map and builds a ProjectInfo from that map. It then hands each enabled plugin its JSON
 * parameters and applies ad status from the channel tool. Order matters: injection comes before
 * the steps that use the protocol fields. resolveSdkXml fills the map that initProjectInfo reads.
 * initProjectInfo stores the plugin list that initComponentArgs walks.
 */
package com.dratetor.router.consumer;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Function;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ParamsHelper;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.internal.DefaultLogger;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.service.ServiceLoader;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;
import com.dratetor.router.utils.PriorityList;

import java.io.InputStream;
import java.util.Map;

import sdk.proxy.protocol.ChannelToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;
import sdk.proxy.protocol.XmlToJsonProtocol;

public class InstallGlobalConsumer implements Consumer {
	/**
	 * Set at the very start of the first accept call, so later calls do nothing, even when that
	 * first run threw partway through.
	 */
	private boolean install;
	private Application application;
	private Context context;

	/**
	 * No code in this class assigns these three fields; accept runs AutowiredProcess.inject(this)
	 * before any method that reads them.
	 */
	private ChannelToolProtocol channelToolProtocol;
	private StringToolProtocol stringToolProtocol;
	private XmlToJsonProtocol xmlToJsonProtocol;

	public InstallGlobalConsumer(Application application, Context context){
		this.application = application;
		this.context = context;
	}

	@Override
	public void accept(Object o) {
		if (!install) {
			install = true;

			ProxyPool proxyPool = ProxyPool.getInstance();
			proxyPool.setApplication(application);
			proxyPool.setContext(context);

			Debugger.setLogger(DefaultLogger.INSTANCE);
			Debugger.setEnableLog(true);

			ServiceLoader.init();

			// The background dump of components and events is scheduled only when this named
			// component is registered; otherwise the lookup throws and only the message is logged.
			try {
				ComponentPool.getInstance()
						.getComponent("sdk.proxy.component.HwyNktComponent");
				ThreadExecutors
						.run(new LogInfo(), ThreadToken.BACKGROUND);
			} catch (NotFoundComponentException e) {
				Debugger.i(e.getMessage());
			}

			AutowiredProcess.inject(this);

			// Runs before initComponentArgs, so every component that passes the pool predicate
			// starts with empty params, and only those with valid sdk.xml JSON get replaced.
			checkComponents();

			// One map shared by the steps below: resolveSdkXml fills it, then initProjectInfo and
			// initComponentArgs read keys from it.
			Params args = new Params();

			if (Util.isResolveSdkXml) {
				resolveSdkXml(args);
			}
			if (Util.isInitProjectInfo) {
				initProjectInfo(args);
				if (Util.getChannelComponent() != null) {
					// Adds the project's channel as another title of the channel component.
					Util.getChannelComponent().addTitle(proxyPool.getProjectInfo().getChannel());
				}
				proxyPool.setCurrentLanguageName(proxyPool.getProjectInfo().getLanguageName());
				Util.init();
				initComponentArgs(args);
				// initAd dereferences the channel component without a check, so this guard is what
				// keeps it from failing when there is no channel component.
				if(Util.getChannelComponent() != null){
					initAd();
				}
			}
		}
	}

	private void initProjectInfo(Params args) {
		String ycPlugins = ParamsHelper.getSdkXmlProperty(args, "ycPlugins");
		String plugins = ParamsHelper.getSdkXmlProperty(args, "Plugins");
		// Integer.parseInt throws NumberFormatException on a missing or non-numeric value, and
		// nothing in accept catches it.
		int enterType = Integer.parseInt(ParamsHelper.getSdkXmlProperty(args, "gameAssetsType"));
		String currentPlugins;
		// A type of 0 selects the "Plugins" list; any other value selects "ycPlugins".
		if (enterType == 0) {
			currentPlugins = plugins;
		} else {
			currentPlugins = ycPlugins;
		}
		ProjectInfo projectInfo = new ProjectInfo();
		projectInfo.setAppId(ParamsHelper.getSdkXmlProperty(args, "appId"));
		projectInfo.setAppKey(ParamsHelper.getSdkXmlProperty(args, "appKey"));
		projectInfo.setAppTitle(ParamsHelper.getSdkXmlProperty(args, "appCode"));
		projectInfo.setArea(
				ParamsHelper.getSdkXmlProperty(args, "extraSign").split("_")[1]);
		projectInfo.setBuglyId(ParamsHelper.getSdkXmlProperty(args, "buglyId"));
		projectInfo.setCrcValue(ParamsHelper.getSdkXmlProperty(args, "crcValue"));
		projectInfo.setEnterType(enterType);
		projectInfo.setExtraSign(ParamsHelper.getSdkXmlProperty(args, "extraSign"));
		projectInfo.setProxyDomain(ParamsHelper.getSdkXmlProperty(args, "sdkParamsDomain"));
		// Stored in whole seconds, for example 12345678 ms becomes "12345".
		projectInfo.setFirstReportTime(String.valueOf(System.currentTimeMillis() / 1000));
		projectInfo.setLanguageName(ParamsHelper.getSdkXmlProperty(args, "languageName"));
		projectInfo.setOperator(ParamsHelper.getSdkXmlProperty(args, "Operator"));
		// The first comma-separated entry, for example "a,b" gives "a".
		projectInfo.setOtherOperator(ycPlugins.split(",")[0]);
		projectInfo.setPermissionTipsType(ParamsHelper.getSdkXmlProperty(args, "permissionTipsType"));
		projectInfo.setPlugins(plugins);
		projectInfo.setSdkVersion(ParamsHelper.getSdkXmlProperty(args, "sdkVersion"));
		projectInfo.setServerVersion(ParamsHelper.getSdkXmlProperty(args, "sdkParamsUrlVersion"));
		projectInfo.setYcPlugins(ycPlugins);
		// This array drives initComponentArgs, which looks up "sdkParams_" plus each entry.
		projectInfo.setCurrentPlugins(currentPlugins.split(","));
		projectInfo.setProDomain(ParamsHelper.getSdkXmlProperty(args, "proDomain"));
		projectInfo.setSitDomain(ParamsHelper.getSdkXmlProperty(args, "sitDomain"));

		ProxyPool.getInstance().setProjectInfo(projectInfo);

		if (Util.getChannelComponent() != null) {
			// When initAd runs afterwards, it overwrites this value with the channel tool's
			// "adCode".
			Util.getChannelComponent().setAdCode(
					ParamsHelper.getSdkXmlProperty(args, "adCode"));
		}
	}

	/**
	 * Expects a root StringList holding a String array. Each object's Name becomes the key and its
	 * Value the entry, with a fallback to its "content" text when Value is empty.
	 */
	private void resolveSdkXml(final Params sdkXmlParams) {
		try {
			InputStream inputStream = context.getAssets().open("sdk.xml");
			JSONArray jsonArray;
			// The finally block closes the asset stream even when the XML-to-JSON conversion or
			// the path lookup throws.
			try {
				jsonArray = xmlToJsonProtocol.toJson(inputStream).getJSONObject("StringList")
						.getJSONArray("String");
			} finally {
				inputStream.close();
			}
			Flow.just(jsonArray)
					.filter(new Predicate() {
						public boolean apply(Object o) {
							return o instanceof JSONObject;
						}
					}).subscribe(new Consumer<JSONObject>() {
				public void accept(JSONObject jsonObject) {
					String key = jsonObject.getString("Name");
					String value = jsonObject.getString("Value");
					sdkXmlParams.put(key, ToolHelper.stringTool().isEmpty(value) ? jsonObject.getString("content") : value);
				}
			});

			// 最后将读取到的配置赋值到默认配置
			ParamsHelper.defaultParams = sdkXmlParams;
		} catch (Exception e) {
			// A missing asset or an unexpected shape lands here and is only logged, and then
			// defaultParams is not reassigned.
			Debugger.i(e.getMessage());
		}
	}

	private void checkComponents() {
		Flow.just(ComponentPool.getInstance().getAllComponents())
				.filter(ProxyPool.getInstance().getPredicate())
				.subscribe(new Consumer<BaseComponent>() {
					@Override
					public void accept(BaseComponent component) {
						component.putParams("component.params", new Params());
					}
				});
		// Marks every void-returning event whose owner is a ChannelServiceComponent with thread
		// mode 1, which LogInfo reports as "ui".
		for (Map.Entry<String, PriorityList<EventMethodPool.ComponentEvent>> entry : EventMethodPool
				.getInstance().getAllEvents().snapshot().entrySet()) {
			Flow.just(entry.getValue())
					.filter(new Predicate<EventMethodPool.ComponentEvent>() {
						@Override
						public boolean apply(EventMethodPool.ComponentEvent componentEvent) {
							try {
								BaseComponent component = ComponentPool
										.getInstance()
										.getComponentByTitle(componentEvent.getTitle());
								if ((component instanceof ChannelServiceComponent) &&
										componentEvent.getMethod().getReturnType().getName().equalsIgnoreCase("void")) {
									return true;
								}
								return false;
							} catch (NotFoundComponentException e) {
								// An event whose title has no component is logged and then dropped
								// by the return false below.
								Debugger.i(e.getMessage());
							}
							return false;
						}
					}).subscribe(new Consumer<EventMethodPool.ComponentEvent>() {
				@Override
				public void accept(EventMethodPool.ComponentEvent componentEvent) {
					componentEvent.setThreadMode(1);
				}
			});
		}
	}

	/**
	 * Keeps each current plugin whose "sdkParams_" value parses as JSON and whose title resolves
	 * to a component. The current title is recorded on that component, the pool predicate is
	 * applied, and the parsed map becomes its "component.params".
	 */
	private void initComponentArgs(final Params sdkXmlParams) {
		Flow.just(ProxyPool.getInstance().getProjectInfo().getCurrentPlugins())
				.filter(new Predicate<String>() {
							@Override
							public boolean apply(String currentPlugin) {
								String params = ParamsHelper.getSdkXmlProperty(sdkXmlParams, "sdkParams_" + currentPlugin);
								try {
									JSONObject.parseObject(params);
									// parseObject is called only to test the text; a JSONException
									// drops the plugin.
									return true;
								} catch (JSONException e) {
									return false;
								}
							}
						}
				).filter(new Predicate<String>() {
			@Override
			public boolean apply(String title) {
				try {
					ComponentPool.getInstance()
							.getComponentByTitle(title);
					return true;
				} catch (NotFoundComponentException e) {
					return false;
				}
			}
		}).map(new Function<String, BaseComponent>() {
			@Override
			public BaseComponent apply(String title) {
				try {
					BaseComponent component = ComponentPool.getInstance().getComponentByTitle(title);
					// A component can answer to several titles, so the title that matched is
					// stored; the subscriber reads it back to rebuild the same "sdkParams_" key.
					component.setCurrentTitle(title);
					return component;
				} catch (NotFoundComponentException e) {
					Debugger.i(e.getMsg(), title);
				}
				return null;
			}
		}).filter(ProxyPool.getInstance().getPredicate())
				.subscribe(new Consumer<BaseComponent>() {
					@Override
					public void accept(BaseComponent component) {
						String paramsStr = ParamsHelper
								.getSdkXmlProperty(sdkXmlParams,
										"sdkParams_" + component.getCurrentTitle());
						// An empty value keeps the empty Params that checkComponents put in place.
						if (stringToolProtocol.isEmpty(paramsStr)) {
							return;
						}
						Map paramsMap = JSONObject
								.parseObject(paramsStr, Map.class);
						Params params = new Params();
						params.setParams(paramsMap);
						component.putParams("component.params", params);
					}
				});
	}

	/**
	 * Reads "plugins" from the channel tool as a JSON array of {name, status}. Any status other
	 * than "1" disables the named component; "1" leaves the current status unchanged.
	 */
	private void initAd(){
		Util.getChannelComponent().setAdCode(channelToolProtocol.get("adCode"));
		Util.getChannelComponent().setOfficial(channelToolProtocol.get("cOfficial"));

		String plugins = channelToolProtocol.get("plugins");
		if (!ToolHelper.stringTool().isEmpty(plugins)) {
			// JSON.parseArray is outside the per-element try, so a malformed whole string throws
			// out of accept.
			JSONArray adArray = JSON.parseArray(plugins);
			for(int i = 0; i < adArray.size(); i++){
				try {
					JSONObject jsonObject = adArray.getJSONObject(i);
					String name = jsonObject.getString("name");
					String status = jsonObject.getString("status");
					Debugger.i(String.format("ad name : %s status : %s", name, status));
					try {
						BaseComponent component = ComponentPool.getInstance().getComponentByTitle(name);
						if (!"1".equals(status)) {
							component.setStatus(false);
						}
					} catch (NotFoundComponentException e) {
						Debugger.i(e.getMsg(), name);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Runs on the background thread. It logs one line per registered component and one line per
	 * event handler, across every event name.
	 */
	class LogInfo extends ExecRunnable {
		@Override
		public void execute() {
			Flow.just(ComponentPool.getInstance().getAllComponents())
					.subscribe(new Consumer<BaseComponent>() {
						@Override
						public void accept(BaseComponent component) {
							Debugger.i(String.format("[ROUNDTABLE] => component -> titles:%s protocols:%s class:[%s] group:[%s] status:[%s] has obj:[%s]",
									component.getTitles().toString(),
									component.getProtocols().toString(),
									component.getClass().getCanonicalName(),
									component.getGroup(),
									component.status(),
									component.getObj() != null

							));
						}
					});

			for (final Map.Entry<String, PriorityList<EventMethodPool.ComponentEvent>> entry : EventMethodPool
					.getInstance().getAllEvents().snapshot().entrySet()) {
				Flow.just(entry.getValue())
						.subscribe(new Consumer<EventMethodPool.ComponentEvent>() {
							@Override
							public void accept(EventMethodPool.ComponentEvent componentEvent) {
								String thread = "default";
								// Mode 1 prints "ui", 2 prints "background", and any other value
								// keeps "default".
								switch (componentEvent.getThreadMode()) {
									case 1:
										thread = "ui";
										break;
									case 2:
										thread = "background";
										break;
									default:
										break;
								}
								Debugger.i(
										String.format(
												"[ROUNDTABLE] => event -> name:[%s] size:[%s] component:[%s] method's name:[%s] priority:[%s] thread:[%s]",
												entry.getKey(),
												entry.getValue().size(),
												componentEvent.getTitle(),
												componentEvent.getMethod().getName(),
												componentEvent.getPriority(),
												thread
										));
							}
						});
			}
		}
	}
}
