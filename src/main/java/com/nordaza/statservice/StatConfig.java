/*
 * Holds process-wide statistics settings in static fields: the send policy, retry count, session
 * timeout and the identifiers sent with reports. String setters ignore empty input, so they cannot
 * clear a value once it is set. The app key and install channel fall back to the app's manifest
 * meta-data.
 */
package com.nordaza.statservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
  * 模块相关配置
  *
  */
public class StatConfig {
	public static String version = "1.0";		// 该属性表示当前的统计sdk版本
	public static final int POLICY_INSTANT = 1;	// 实时发送模式
	public static final int POLICY_BATCH = 2;		// 批量发送模式
	public static final int POLICY_DAILY = 3;		// 每日发送模式
	public static boolean enableStatService = true; // 该属性表示是否统计； false 表示不统计
	public static boolean debugEnable = true;
	public static int maxSendRetryCount = 3; 		// 数据包最多重发次数

	private static final int REPORT_POLICY_LIMITED = 4;
	private static final int REPORT_POLICY_MANUAL = 5;

	/**
	 * Default 30000 ms, that is 30 seconds; the setter stores any value, including zero or
	 * negative.
	 */
	private static long sessionTimeoutMillis = 30000;

	public static void setSessionTimeoutMillis(long sessionTimeoutMillis) {
		StatConfig.sessionTimeoutMillis = sessionTimeoutMillis;
	}

	public static long getSessionTimeoutMillis() {
		return sessionTimeoutMillis;
	}

	private static int reportPolicy = POLICY_BATCH;
	private static String installChannel = "";
	private static String appKey = "";
	private static String customerId = "";
	private static String packageName = "";

	public static void setDebugEnable(boolean debugEnable) {
		StatConfig.debugEnable = debugEnable;
	}
	/** 设置渠道ID */
	public static void setInstallChannel(String installChannel){
		if(TextUtils.isEmpty(installChannel)){
			return;
		}
		StatConfig.installChannel = installChannel;
	}

	/** 手动设置AppKey */
	public static void setAppKey(String appKey){
		if(TextUtils.isEmpty(appKey)){
			return;
		}
		StatConfig.appKey = appKey;
	}

	/** 设置cid */
	public static void setCustomorId(String customerId){
		if(TextUtils.isEmpty(customerId)){
			return;
		}
		StatConfig.customerId = customerId;
	}

	public static String getCustomerId() {
		// Only logs an empty id; callers still receive the empty string.
		if(TextUtils.isEmpty(customerId)){
			StatLog.error("CustomerId is null");
		}
		return customerId;
	}

	/**
	 * 设置该应用是否统计
	 * @param enable
	 */
	public static void setEnableStatService(boolean enable){
		enableStatService = enable;
	}

	/**
	 * 设置数据上报策略
	 * @param policy 有三个值：POLICY_INSTANT、POLICY_BATCH、POLICY_DAILY
	 * POLICY_INSTANT 表示实时发送
	 * POLICY_BATCH 表示批量发送
	 * POLICY_DAILY 表示每日发送
	 */
	public static void setReportPolicy(int policy){
		// Stored without checking, so a value outside the three constants is kept as given.
		reportPolicy = policy;
	}

	public static int getReportPolicy(){
		return reportPolicy;
	}

	/**
	 * An app key set through setAppKey wins; otherwise the ST_APPKEY meta-data value is read. It
	 * is cached only when non-empty, so a missing key means a manifest lookup on every call. Any
	 * failure, such as absent meta-data, is printed and the current value is returned.
	 */
	public static String getAppKey(Context context){
		if(!TextUtils.isEmpty(appKey)){
			return appKey;
		}
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			appKey = appInfo.metaData.getString("ST_APPKEY");
		} catch (Exception e) {
           e.printStackTrace();
		}
		return appKey;
	}

	public static String getPackageName(Context context){
		if(!TextUtils.isEmpty(packageName)){
			return packageName;
		}
		try{
			packageName = context.getPackageName();
		}catch(Exception e){}

		return packageName;
	}

	public static String getInstallChannel(Context context){
		if(!TextUtils.isEmpty(installChannel)){
			return installChannel;
		}
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Same lookup and caching as getAppKey, using the ST_InstallChannel key.
			installChannel = appInfo.metaData.getString("ST_InstallChannel");
		} catch (Exception e) {
           e.printStackTrace();
		}
		return installChannel;
	}

	public static void setMaxSendRetryCount(int count) {
		// Zero or negative counts fall back to 3: setMaxSendRetryCount(-1) stores 3, while
		// setMaxSendRetryCount(5) stores 5.
		StatConfig.maxSendRetryCount = count <= 0 ? 3 : count;
	}
}
