/*
 * Measures the screen cutout and stores it in cutoutRect as fractions of the long screen side,
 * ordered top, right, bottom, left, for the Unity side to read. updateCutoutRect takes
 * UnityPlayer.currentActivity and picks one detector. On API 28 and later it uses the platform
 * DisplayCutout API. Otherwise the first of hasCutoutInScreen_HW, _OPPO, _VIVO and _MI that
 * reports a cutout selects the matching getCutoutSize_* method to fill the array. Only the top
 * entry is ever set to a non-zero value. The getPadding* getters read this shared array, so they
 * need a successful updateCutoutRect first.
 */
package com.GF.framework;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SafeAreaHelper {
	private static final String TAG = SafeAreaHelper.class.getSimpleName();

	/**
	 * Shared result of updateCutoutRect: null until a detector succeeds, otherwise four values in
	 * top, right, bottom, left order. Each getPadding* getter indexes it directly, so calling one
	 * while it is null throws NullPointerException.
	 */
	private static float[] cutoutRect = null;

	/** 刘海在屏幕中 */
	private final static int NOTCH_IN_SCREEN_VIVO = 0x00000020;
	/** vivo 刘海高度 (dp) */
	private final static float CUTOUT_VIVO_HEIGHT_DP = 27;

	// vivo
	private static float dp2px(Context context, float dp) {
		// Adds 0.5 as a rounding step but keeps the float, so 27 dp at density 3.0 gives 81.5 px
		// rather than 81.
		final float scale = context.getResources().getDisplayMetrics().density;
		return dp * scale + 0.5f;
	}

	/**
	 * Reads the DisplayCutout safe insets by reflection and keeps only the inset on the device's
	 * natural top edge for the current rotation. updateCutoutRect calls it only on API 28 and
	 * later. Any failure returns null through one of the catches, including null root insets,
	 * which makes insets.getClass() throw.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private static float[] getCutoutSize_Google(Activity activity) {
		float[] rect = null;
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		View decorView = activity.getWindow().getDecorView();
		WindowInsets insets = decorView.getRootWindowInsets();
		try {
			Class<?> insetsClass = insets.getClass();
			Method method = insetsClass.getMethod("getDisplayCutout");
			Object displayCutout = method.invoke(insets);
			// A null cutout means the screen has none, and the null return makes updateCutoutRect
			// report false.
			if(displayCutout == null) {
				return null;
			}
			Method getSafeInsetTop = displayCutout.getClass().getMethod("getSafeInsetTop");
			Method getSafeInsetBottom = displayCutout.getClass().getMethod("getSafeInsetBottom");
			Method getSafeInsetLeft = displayCutout.getClass().getMethod("getSafeInsetLeft");
			Method getSafeInsetRight = displayCutout.getClass().getMethod("getSafeInsetRight");

			Object top = getSafeInsetTop.invoke(displayCutout);
			Object bottom = getSafeInsetBottom.invoke(displayCutout);
			Object left = getSafeInsetLeft.invoke(displayCutout);
			Object right = getSafeInsetRight.invoke(displayCutout);

			if(top == null || bottom == null || left == null || right == null) {
				return null;
			}
			int paddingTop;
			// Picks the inset on the edge that is physically on top: rotation 0 uses top, 1 uses
			// left, 2 uses bottom, and anything else uses right.
			if (rotation == 0) {
				paddingTop = (int) top;
			} else if (rotation == 1) {
				paddingTop = (int) left;
			} else if (rotation == 2) {
				paddingTop = (int) bottom;
			} else {
				paddingTop = (int) right;
			}
			rect = new float[4];
			// Divides by the long side so the value does not depend on orientation; an 80 px inset
			// on a 1080x2340 display gives 80/2340 ≈ 0.034.
			rect[0] = paddingTop * 1.0f / getHeightPixels(activity);// top
			rect[1] = 0;// right
			rect[2] = 0;// bottom
			rect[3] = 0;// left

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return rect;
	}

	// HUAWEI
	private static float[] getCutoutSize_HW(Context context) {
		float[] rect = null;
		try {
			int[] notchSize = null;
			ClassLoader cl = context.getClassLoader();
			// Loads the utility through the app class loader; where the class is absent,
			// ClassNotFoundException is logged and rect stays null.
			Class<?> hwNotchSizeUtilClass = cl.loadClass( "com.huawei.android.util.HwNotchSizeUtil");

			Method get = hwNotchSizeUtilClass.getMethod( "getNotchSize");
			notchSize = (int[]) get.invoke(hwNotchSizeUtilClass);
			// Index 1 holds the cutout height, which is divided by the long side; an array with
			// fewer than two entries leaves rect null.
			if (notchSize != null && notchSize.length >= 2) {// 不是异型屏就width=0 height=0
				rect = new float[4];
				rect[0] = notchSize[1] * 1.0f / getHeightPixels(context);// top
				rect[1] = 0;// right
				rect[2] = 0;// bottom
				rect[3] = 0;// left
			}
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "getCutoutSize_HW ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e(TAG, "getCutoutSize_HW NoSuchMethodException");
		} catch (Exception e) {
			Log.e(TAG, "getCutoutSize_HW Exception");
		} catch (Throwable e) {

		}

		return rect;
	}

	// MiUI
	private static float[] getCutoutSize_MI(Context context) {
		float[] rect = null;
		int resourceId = 0;
		// getIdentifier returns 0 when the system dimen does not exist, so only a positive id is
		// read.
		int resId = context.getResources().getIdentifier("notch_height", "dimen", "android");
		if (resId > 0) {
			resourceId = resId;
		}
		if(resourceId>0){
			rect = new float[4];
			rect[0] = context.getResources().getDimensionPixelSize(resourceId) * 1.0f / getHeightPixels(context);// top
			rect[1] = 0;// right
			rect[2] = 0;// bottom
			rect[3] = 0;// left
		}else{
				 // Without the dimen, a fixed pixel height is used, with a separate value when the
				 // long side is exactly 2244 px; either value is divided by the long side.
				 float px = 89;
				 // 并不是所有2244都是小米6x，需要兼容非小米6x手机
				if(getHeightPixels(context) == 2244){
					px = 85;
				}

				rect = new float[4];
				rect[0] = px * 1.0f / getHeightPixels(context);// top
				rect[1] = 0;// right
				rect[2] = 0;// bottom
				rect[3] = 0;// left
		}
		return rect;
	}

	// OPPO
	private static float[] getCutoutSize_OPPO() {
		float[] rect = null;
		try {
			// Reads a system property through the hidden SystemProperties class by reflection.
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method get = systemPropertiesClass.getMethod("get", String.class);
			Object object = systemPropertiesClass.newInstance();

			String ret = (String) get.invoke(object , "ro.oppo.screen.heteromorphism");

			// An empty property or one with no comma yields null, and updateCutoutRect then
			// reports false.
			if (TextUtils.isEmpty(ret)) {
				return null;
			}
			int lastComma = ret.lastIndexOf(',');
			if (lastComma < 0) {
				return null;
			}
			String s = ret.substring(lastComma);
			int px =  Integer.valueOf(s);
			rect = new float[4];
			rect[0] = px * 1.0f;// top
			rect[1] = 0;// right
			rect[2] = 0;// bottom
			rect[3] = 0;// left

		} catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			Log.e(TAG, "get error() ", e);
		}
		return rect;
	}

	// VIVO
	private static float[] getCutoutSize_VIVO(Context context) {
		float[] rect = null;
		rect = new float[4];
		// Fixed 27 dp height converted with dp2px and divided by the long side; at density 3.0
		// with a 2340 px long side, this is 81.5/2340 ≈ 0.035.
		rect[0] = dp2px(context, CUTOUT_VIVO_HEIGHT_DP) / getHeightPixels(context);// top
		rect[1] = 0;// right
		rect[2] = 0;// bottom
		rect[3] = 0;// left
		return rect;
	}

	/**
	 * Long side of the display whatever the orientation; the normalised top values use it as the
	 * denominator.
	 */
	private static int getHeightPixels(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.max(dm.heightPixels, dm.widthPixels);
	}

	/**
	 * Like the other getters, this needs an earlier updateCutoutRect call that returned true.
	 */
	public static float getPaddingButtom() {
		return cutoutRect[2];// bottom
	}

	public static float getPaddingLeft() {
		return cutoutRect[3];// left
	}

	public static float getPaddingRight() {
		return cutoutRect[1];// right
	}

	public static float getPaddingTop() {
		return cutoutRect[0];// top
	}

	private static int getWidthPixels(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.min(dm.heightPixels, dm.widthPixels);
	}

	// HUAWEI
	private static boolean hasCutoutInScreen_HW(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class<?> hwNotchSizeUtilClass = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = hwNotchSizeUtilClass.getMethod("hasNotchInScreen");
			// Any failure leaves ret false, so updateCutoutRect goes on to the next vendor check.
			ret = (boolean) get.invoke(hwNotchSizeUtilClass);
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "hasCutoutInScreen_HW ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e(TAG, "hasCutoutInScreen_HW NoSuchMethodException");
		} catch (Exception e) {
			Log.e(TAG, "hasCutoutInScreen_HW Exception");
		} catch (Throwable e) {

		}
		return ret;
	}

	// MiUI
	private static boolean hasCutoutInScreen_MI(Context context) {
		int ret = 0;
		try {
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method get = systemPropertiesClass.getMethod("get", String.class);
			Object object = systemPropertiesClass.newInstance();
			// 0 无异面屏；1 有异面屏
			String result = (String) get.invoke(object, "ro.miui.notch");
			// A missing property makes parseInt throw NumberFormatException, which the
			// IllegalArgumentException catch takes, so ret stays 0 and the check reports false.
			ret = Integer.parseInt(result);
		} catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			Log.e(TAG, "get error() ", e);
		}
		return ret == 1;
	}

	// OPPO
	private static boolean hasCutoutInScreen_OPPO(Context context) {
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	// VIVO
	private static boolean hasCutoutInScreen_VIVO(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class<?> ftFeatureClass = cl.loadClass("com.util.FtFeature");
			Method get = ftFeatureClass.getMethod("isFeatureSupport", int.class);
			// Passes NOTCH_IN_SCREEN_VIVO as the feature to query; any failure leaves ret false.
			ret = (boolean) get.invoke(ftFeatureClass, NOTCH_IN_SCREEN_VIVO);
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			Log.e(TAG, "hasNotchInScreen Exception");
		} catch (Throwable e) {

		}
		return ret;
	}

	public static boolean updateCutoutRect() {
		boolean ret = false;
		// 刘海屏判断
		Activity activity = UnityPlayer.currentActivity;
		// With no Unity activity, the method returns false and leaves cutoutRect as it was.
		if (activity == null) {
			return ret;
		}
		// Branch order decides the detector. On API 28 and later, only the platform path runs;
		// below that, the first vendor check that returns true wins. If no branch matches,
		// cutoutRect keeps its previous value, so a result from an earlier call still makes this
		// method return true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// android 9.0 以上原生方法
			cutoutRect = getCutoutSize_Google(activity);
		}else if (hasCutoutInScreen_HW(activity)) {
			// 华为
			cutoutRect = getCutoutSize_HW(activity);
		} else if (hasCutoutInScreen_OPPO(activity)) {
			// OPPO
			cutoutRect = getCutoutSize_OPPO();
		} else if (hasCutoutInScreen_VIVO(activity)) {
			// VIVO
			cutoutRect = getCutoutSize_VIVO(activity);
		} else if (hasCutoutInScreen_MI(activity)) {
			// 小米
			cutoutRect = getCutoutSize_MI(activity);
		}
		if (null != cutoutRect) {
			ret = true;
		}
		return ret;
	}
}
