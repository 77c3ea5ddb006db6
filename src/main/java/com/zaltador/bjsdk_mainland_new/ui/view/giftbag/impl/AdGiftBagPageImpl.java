/*
 * Shows a gift-bag ad in a dialog. createDialog stores the activity, builds a progress dialog, and
 * builds or reuses the Dialog and its inflated view. onCreateView then binds the views, shows the
 * progress dialog and has a new presenter send the request. The presenter answers through
 * showResult or showError. On success the image is loaded, and once it arrives the frame is sized
 * and the dialog shown. An image click hands off to another app, an app market or a browser.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.giftbag.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltador.bjsdk_mainland_new.presenter.gift.IAdGiftBagPresenter;
import com.zaltador.bjsdk_mainland_new.presenter.gift.impl.AdGiftBagPresenterimpl;
import com.zaltador.bjsdk_mainland_new.ui.view.giftbag.IAdGiftBagPage;
import com.zaltador.bjsdk_mainland_new.utils.DialogUtil;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.friendtime.foundation.bean.AppInfoData;
import com.friendtime.foundation.event.BJMGFSdkEvent;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.ToastUtil;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.sdk.ft_imageloader.UniversalImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Map;

public class AdGiftBagPageImpl implements View.OnClickListener,IAdGiftBagPage {

	/**
	 * Log tag for this class; the image-load failure callback also logs picUrl under it.
	 */
	public static final String TAG = AdGiftBagPageImpl.class.getSimpleName();
	// WIDTH_HEIGHT_PERCENT就是图片的宽高比
	private static final float WIDTH_HEIGHT_PERCENT = 0.75f;
	private static final float ORIENTATION_PORTRAIT_HEIGHT_PERCENT = 0.8f;
	/**
	 * Fraction of the screen width the ad image gets; settingAdImageRate reads only widthPixels,
	 * so it applies in either orientation.
	 */
	private static final float ORIENTATION_LANDSCAPE_WIDTH_PERCENT = 0.6f;
	/**
	 * Package that an image click targets: launched directly when installed, otherwise reached
	 * through its market page.
	 */
	private static final String HWY_APP_PACKAGE_NAME = "com.GF.platform";
	/**
	 * Shared instance, filled lazily by getInstance.
	 */
	public static AdGiftBagPageImpl adGiftBagPage = null;
	private IAdGiftBagPresenter adGiftBagPresenter;
	private FrameLayout adFrame = null;
	private String picUrl = "";// 广告大图的url
	private String directUrl = "";// 广告点击image的跳转的url
	private String adId = "";
	private ImageView adGiftBagImage = null;
	private ImageView adGiftBagClose = null;
	private Dialog giftDialog;
	private View dialogView = null;
	/**
	 * Set true once the loaded image has put the dialog on screen; the close click sets it true
	 * and then false around the dismiss.
	 */
	public boolean isShowDialog=false;
	/**
	 * Only the close click sets this; nothing in this class clears it.
	 */
	public boolean isClickClose=false;
	private Activity activity;
	
	/**
	 * Creates the instance on the first call that finds the field null and then returns the stored
	 * one.
	 */
	public static AdGiftBagPageImpl getInstance()
	{
		if(adGiftBagPage==null)
		{
			synchronized (AdGiftBagPageImpl.class) {
				adGiftBagPage=new AdGiftBagPageImpl();
			}
			
		}
		return adGiftBagPage;
	}

	/**
	 * Needs activity, dialogView and mProgressDialog from createDialog, so it runs only from
	 * there; the request's answer comes back through showResult or showError.
	 */
	protected void onCreateView() {
		UniversalImageLoaderHelper.getDefault().init(activity);
		adGiftBagImage = (ImageView) dialogView.findViewById(ReflectResourceId
				.getViewId(activity, "bjmgf_sdk_ad_iamge_content"));
		adGiftBagClose = (ImageView) dialogView.findViewById(ReflectResourceId
				.getViewId(activity, "bjmgf_sdk_ad_iamge_close"));

		adFrame = (FrameLayout) dialogView.findViewById(ReflectResourceId
				.getViewId(activity, "bjmgf_sdk_ad_fl"));
		// The frame starts hidden and the load callback shows the dialog only while it is
		// INVISIBLE, so leaving it visible here would keep the dialog from ever opening.
		if (adFrame.getVisibility() == View.VISIBLE) {
			adFrame.setVisibility(View.INVISIBLE);
		}

		adGiftBagClose.setOnClickListener(this);
		adGiftBagImage.setOnClickListener(this);
		adGiftBagPresenter = new AdGiftBagPresenterimpl(activity, this);
		mProgressDialog.show();
		adGiftBagPresenter.sendGiftHttpRequest(activity);
	}

	@Override
	public void onClick(View v) {
		// An image click dismisses the dialog, hands off through openOtherHwyApp, then posts an
		// SDK event with code 25.
		if (v == adGiftBagImage) {
			giftDialog.dismiss();
			openOtherHwyApp();
			EventBus.getDefault().post(new BJMGFSdkEvent(25));
		} else if (v == adGiftBagClose) {
			isShowDialog = true;
			giftDialog.dismiss();
			isShowDialog = false;
			isClickClose=true;
		}
	}

	@Override
	public void showResult(Map map) {
		// No data: only the spinner is removed and no dialog appears.
		if (map == null) {
			mProgressDialog.dismiss();
			return;
		}
		// Each of the three keys must be present, since a missing one makes toString throw
		// NullPointerException.
		picUrl = map.get("picUrl").toString();
		directUrl = map.get("directUrl").toString();
		adId = map.get("adId").toString();
		// The ad id is also stored globally through AppInfoData for use outside this page.
		AppInfoData.setGiftAdId(adId);
		UniversalImageLoaderHelper.getDefault().loadImageUrl(activity,adGiftBagImage, picUrl, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				LogProxy.i(TAG,picUrl);
				// On a failed load the user gets a toast and the dialog stays unshown.
				ToastUtil.showMessage(activity, Utility.getString("bjmgf_sdk_gift_load_image_fail", activity), true);
				mProgressDialog.dismiss();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				mProgressDialog.dismiss();
				// Only the first completion after onCreateView finds the frame INVISIBLE, so
				// sizing and show happen once per request.
				if (adFrame.getVisibility() == View.INVISIBLE) {
					adFrame.setVisibility(View.VISIBLE);
					settingAdImageRate();
					giftDialog.show();
				}
				isShowDialog = true;
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
		
	}

	@Override
	public void showError(String errMsg, int errCode) {
		// Failure path: spinner removed, then the message and code go to the shared SDK error
		// handling.
		mProgressDialog.dismiss();
		BaseSdkTools.getInstance().dealErrorCode(activity, errMsg, errCode);
	}

	@Override
	public void showSuccess() {
		
	}
	
	/**
	 * Must run before anything else here, since it stores the activity every other method uses.
	 * giftDialog and dialogView are built on the first call for an activity and reused while it stays
	 * the same; each later call still rebinds views, makes a new presenter and sends a new request.
	 */
	public void createDialog(Activity activity) {
		// A different activity drops the cached dialog and view so they are rebuilt with the new
		// context rather than reused.
		if (this.activity != activity) {
			giftDialog = null;
			dialogView = null;
		}
		this.activity=activity;
		// Builds, but does not show, the progress dialog that onCreateView shows.
		showProcessDialog();
		if (giftDialog == null) {
			giftDialog = new Dialog (activity,  ReflectResourceId.getStyleId(activity, "bjmgf_sdk_AdDialogStyle"));
		}
		if (dialogView == null) {
			dialogView = LayoutInflater.from(activity).inflate(ReflectResourceId.getLayoutId(activity, "bjmgf_sdk_dock_ad_dialog"), null);
		}
		onCreateView();
		// The content view is set after onCreateView has bound listeners on the same view tree.
		giftDialog.setContentView(dialogView);
	}
	

	private void openOtherHwyApp() {
		// 如果有客户端
		if (Utility.isInstall(activity, HWY_APP_PACKAGE_NAME)) {
			try {
				Uri url = Uri.parse(directUrl);
				Intent intent = new Intent();
				intent.setPackage(HWY_APP_PACKAGE_NAME);
				intent.setData(url);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			} catch (Exception e) {
				LogProxy.e(TAG,e.getMessage());
			}
		} else {
			// 如果有应用市场，则跳转进入应用市场，搜索下载。没有应用市场，则在浏览器中直接打开下载连接
			if (GiftUtil.queryInstalledMarketPkgs(activity).size() > 0) {
				String title = activity.getResources().getString(ReflectResourceId.getStringId(activity,
						"bjmgf_sdk_dock_dialog_to_download_app_title"));
				String message = activity.getResources().getString(ReflectResourceId.getStringId(activity,
						"bjmgf_sdk_dock_dialog_to_download_app_str"));
				String positiveBtn = activity.getResources().getString(ReflectResourceId.getStringId(activity,
						"bjmgf_sdk_dock_dialog_to_download_gonow_title"));
				String negativeBtn = activity.getResources().getString(ReflectResourceId.getStringId(activity,
						"bjmgf_sdk_dock_dialog_btn_cancel_str"));
				GiftUtil.showDownloadDialog(activity,
						"market://details?id=com.GF.platform", title,
						message, positiveBtn, negativeBtn);
			} else {// 没有市场的情况
				Uri url = Uri.parse("http://app.download.example/");
				Intent intent = new Intent(Intent.ACTION_VIEW, url);
				activity.startActivity(intent);
			}
		}

	}

	private void settingAdImageRate() {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// 横屏宽百分比显示该图片
		int width = (int) (outMetrics.widthPixels * ORIENTATION_LANDSCAPE_WIDTH_PERCENT);
		int height = (int) (width * WIDTH_HEIGHT_PERCENT);
		Log.d(TAG, "image view width=" + width + ",height=" + height);
		ViewGroup.LayoutParams lp = adGiftBagImage.getLayoutParams();
		// The params object is changed in place; this runs before giftDialog.show, so the new size
		// is used when the dialog lays out.
		lp.height = height;
		lp.width = width;
	}
	
	

	/**
	 * Replaced on every createDialog call; the callbacks dismiss whichever one is current.
	 */
	protected Dialog mProgressDialog;

	public void showProcessDialog() {
		mProgressDialog = DialogUtil.createTransparentProgressDialog(activity,
				activity.getResources().getString(
						ReflectResourceId.getStringId(activity, "bjmgf_sdk_dataSubmitingStr")));
	}
}
