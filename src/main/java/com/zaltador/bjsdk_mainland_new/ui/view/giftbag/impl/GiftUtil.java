/*
 * Helpers for the gift-bag ad. showDownloadDialog asks for confirmation before openUrl opens a
 * link. queryInstalledMarketPkgs lists the packages that handle the app-market category, and the
 * page uses it to choose between market and browser. isShowAdIcon decides from a data map and the
 * static currTime whether the ad should appear. currTime must be set before isShowAdIcon is
 * called.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.giftbag.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.bjsdk_mainland_new.widget.dialog.BJMSdkDialog;
import com.obbedex.ft_logger.LogProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GiftUtil {
	
	private static final String TAG = "GiftUtil";
	
	/**
	 * Current time in epoch milliseconds as a decimal string; isShowAdIcon parses it with
	 * Long.parseLong.
	 */
	public static String currTime;

	
	/**
	 * Positive button dismisses and opens downloadURL; negative only dismisses.
	 */
	public static void showDownloadDialog(final Context context, final String downloadURL,
			String title, String message, String positiveBtn, String negativeBtn) {
		final BJMSdkDialog dialog = new BJMSdkDialog(context);
		View.OnClickListener positiveLsn = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				openUrl(context, downloadURL);
			}
		};
		View.OnClickListener negativeLsn = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(positiveBtn, positiveLsn);
		dialog.setNegativeButton(negativeBtn, negativeLsn);
		dialog.show();
	}
	
	/**
	 * Null or empty URLs are ignored; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the
	 * viewer.
	 */
	public static final void openUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}
	
	/**
	 * Returns an empty list for a null context or when no activity matches; entries whose package
	 * name cannot be read or is empty are skipped, and the list is not deduplicated.
	 */
	public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
		ArrayList<String> pkgs = new ArrayList<String>();
		if (context == null)
			return pkgs;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_APP_MARKET);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		if (infos == null || infos.size() == 0)
			return pkgs;
		int size = infos.size();
		for (int i = 0; i < size; i++) {
			String pkgName = "";
			try {
				pkgName = infos.get(i).activityInfo.packageName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(pkgName)) {
				pkgs.add(pkgName);
			}
		}
		return pkgs;
	}
	
	/**
	 * Returns false for a null map, an empty picUrl, beginTime or endTime, a current time outside
	 * the range, or a package name containing "zhuoyou"; otherwise true, including when date
	 * parsing throws.
	 */
	public static boolean isShowAdIcon(Context context, Map map) {
		boolean result = true;
		if (map == null) {
			result = false;
			return result;
		}
		// Value unused, but a missing gameId key still throws NullPointerException.
		map.get("gameId").toString();
		String startTime = map.get("beginTime").toString();// format: yyyy-MM-dd HH:mm:ss
		String endTime = map.get("endTime").toString();// format: yyyy-MM-dd HH:mm:ss
		String picUrl = map.get("picUrl").toString();
		
		if (picUrl.equals("")) {
			return false;
		}
		if (startTime.equals("") || startTime.length() == 0) {
			return false;
		}
		if (endTime.equals("") || endTime.length() == 0) {
			return false;
		}
		
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置格式
		
		// return false：当前时间不在开始和结束时间之内
		LogProxy.i(TAG, currTime);
		// Outside the try, so a null or non-numeric currTime throws NumberFormatException to the
		// caller.
		Date currDate = new Date(Long.parseLong(currTime));
		LogProxy.i(TAG, currDate+"");
		
		try {
			Date beginDate = format.parse(startTime);//将字符串转换成正规日期格式
			Date endDate = format.parse(endTime);
			
			// Both bounds are inclusive: a current time equal to beginDate or endDate passes.
			if (currDate.compareTo(beginDate) < 0) {// 早于beginDate
				LogProxy.i(TAG, "还没有到广告生效时间!!");
				result = false;
				return result;
			} else if (currDate.compareTo(endDate) > 0) {// 晚于endDate
				LogProxy.i(TAG, "已经超过了广告的有效时间!!");
				result = false;
				return result;
			}
			//若为卓易渠道，屏蔽礼包功能
			String packName = Utility.getCurrAppPackName(context);
			if (packName != null && packName.contains("zhuoyou")) {
				LogProxy.i(TAG, "当前包为卓易渠道，礼包功能隐藏");
				result = false;
				return result;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
