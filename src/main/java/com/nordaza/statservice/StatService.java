/*
 * Exposes the static entry points an app calls to record statistics, forwarding them to
 * StatRecorder, StatModel, StatLog and StatUploader. Startup and page calls run StatLog.init with
 * the context before touching the model. Timed custom events live in StatModel.eventList: the
 * begin call adds or restarts an entry, and the end call stamps its end time, notifies the model's
 * listeners and schedules a save.
 */
package com.nordaza.statservice;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Iterator;

public class StatService {
	public static StatRecorder eventSender = new StatRecorder();

	/**
	 * 自定义事件，统计事件发生的次数
	 *
	 * @param context
	 * @param eventName
	 *            自定义的事件描述文本，或者其他无意义的key
	 * @param eventKey
	 *            自定义的事件分类
	 */
	public static void trackCustomEvent(Context context, String eventName,
			String eventKey) {
		StatRecorder.onEvent(context, eventName, eventKey);
	}

	/**
	 * 独立用户事件，某些事件统计只做用户数统计，比如打开应用，注册，登录等。此方法确保注册事件只会统计一次
	 * @param context
	 */
	public static void trackRegistEvent(Context context){
		// Sends the regist event only while StatLog reports it as not registered, then marks it,
		// so later calls record nothing.
		if(!StatLog.isRegistered()){
			StatRecorder.onEvent(context,"regist","regist");
			StatLog.markRegistered();
		}
	}

	/**
	 * 登录事件
	 * @param context
	 */
	public static void trackLoginEvent(Context context){
		StatRecorder.onEvent(context,"login","login");
	}

	/**
	 * DMP统计接口，用于统计自定义目的和内容
	 * @param context
	 * @param dmpId 自定义的dmp
	 * @param value dmp对应的预算
	 */
	public static void trackDMP(Context context, String dmpId, int value){
		// Needs a customer id set through StatConfig.setCustomorId; without it or a dmpId, nothing
		// is reported and only a Toast is shown.
		String cid = StatConfig.getCustomerId();
		if(TextUtils.isEmpty(cid) || TextUtils.isEmpty(dmpId)){
			// Showing a Toast needs a thread with a Looper.
			Toast.makeText(context, "cid or dmp is null ", Toast.LENGTH_SHORT).show();
			return;
		}
		StatUploader.getInstance().reportCategoryValue(context, cid, dmpId, value);
	}

	/**
	 * 初始化。
	 * @param context ApplicationContext
	 * @param appKey AppKey
	 */
	public static void startStatService(Context context, String appKey){
		StatModel.getInstance().updateScreenSize(context);
		StatLog.init(context);
		// Runs after StatLog.init. An empty appKey is ignored by setAppKey, leaving getAppKey to
		// fall back to the manifest meta-data.
		StatConfig.setAppKey(appKey);
		StatRecorder.checkNewBoot(context);
	}

	public static void startStatService(Context context){

		StatModel.getInstance().updateScreenSize(context);
		StatLog.init(context);
		StatRecorder.checkNewBoot(context);
	}

	/** 跟踪页面起始位置 */
	public static void trackBeginPage(Context context, String pageName) {
		if (context == null || TextUtils.isEmpty(pageName)) {
			StatLog.error("context or page name is null");
			return;
		}
		StatLog.init(context);
		StatModel.getInstance().startPage(context, pageName);
	}

	/** 跟踪页面结束位置 */
	public static void trackEndPage(Context context, String pageName) {
		if (context == null || TextUtils.isEmpty(pageName)) {
			StatLog.error("context or page name is null");
			return;
		}
		StatLog.init(context);
		StatModel.getInstance().endPage(context, pageName);
	}

	/**
	 * 统计页面化次数。 用于应用在有许多的activity但没人页面数据统计量极少的情况下
	 *
	 * @param context
	 *            页面对象
	 */
	public static void onResume(Context context) {
		if (context == null) {
			StatLog.error("context is null");
			return;
		}
		StatLog.init(context);
		StatRecorder.checkNewBoot(context);

		// The activity's class name is the page name, matching the name onPause ends, so each
		// resume and pause pair up.
		StatModel.getInstance().startPage(context, context.getClass().getName());
	}

	public static void onPause(Context context) {
		if (context == null) {
			StatLog.error("context is null");
			return;
		}
		StatLog.init(context);

		StatModel.getInstance().bootTime = System.currentTimeMillis();
		StatModel.getInstance().endPage(context, context.getClass().getName());
	}

	/**
	 * 自定义事件时间开始，统计发生某类事件时所占用的时间。
	 *
	 * @param context
	 * @param eventName
	 *            自定义的事件描述文本，或者其他无意义的key
	 * @param eventKey
	 *            自定义的事件分类
	 */
	public static void trackCustomBeginEvent(Context context, String eventName,
			String eventKey) {
		if (context == null) {
			StatLog.error("context is null");
			return;
		}
		if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventKey)) {
			StatLog.error("eventID is null or args is null");
			return;
		}
		StatModel.getInstance().initDataDir(context);
		TimedEntry timedEntry = new TimedEntry();
		timedEntry.eventName = eventName;
		timedEntry.eventKey = eventKey;
		timedEntry.startTime = System.currentTimeMillis();
		int position;
		// An entry already matched by indexOf, which uses TimedEntry.equals, has its start time
		// reset rather than a duplicate added, so a second begin without an end restarts the
		// timing.
		if (-1 != (position = StatModel.eventList.indexOf(timedEntry))) {
			StatModel.eventList.get(position).startTime = System
					.currentTimeMillis();
		} else {
			StatModel.eventList.add(timedEntry);
		}
	}

	/**
	 * 自定义事件结束调用
	 *
	 * @param context
	 * @param eventName
	 *            事件名称，不可为null，必须与开始方法中的eventName对应
	 * @param eventKey
	 *            事件类型，不可为null，必须与开始方法中的eventKey对应
	 */
	public static void trackCustomEndEvent(Context context, String eventName,
			String eventKey) {
		if (context == null) {
			StatLog.error("context is null");
			return;
		}
		if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventKey)) {
			StatLog.error("eventID is null or args is null");
			return;
		}
		StatModel statModel = StatModel.getInstance();
		statModel.initDataDir(context);
		// The list is locked while iterating. Only the first entry with the same name and key and
		// a positive start time is ended; other entries with that pair stay untouched, and an end
		// with no matching begin does nothing.
		synchronized (StatModel.eventList) {
			Iterator<TimedEntry> iter = StatModel.eventList.iterator();
			while (iter.hasNext()) {
				TimedEntry entity = iter.next();
				if (eventName.equals(entity.eventName)
						&& eventKey.equals(entity.eventKey)) {
					if (entity.startTime <= 0) {
						continue;
					}
					entity.endTime = System.currentTimeMillis();
					for(EventListener l : statModel.listeners){
						l.onEventEnd();
					}
					// Listeners are notified before the save is scheduled, while the list is still
					// locked.
					statModel.scheduleSave();
					break;
				}
			}
		}
	}
}
