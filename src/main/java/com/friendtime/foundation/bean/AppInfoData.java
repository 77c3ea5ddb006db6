package com.friendtime.foundation.bean;

/**
 * The app's SDK identity, filled by BJMGFSdk.initSdk.
 */
public class AppInfoData {
    public static final String APP_SECRET = "bjmgf_sdk_secret";
    public static String appId;
    public static String appKey;
    public static String platformId;
    /** The game id. */
    public static String productId;
    public static String version;
    private static String adCode;

    public static String getAppId() {
        return appId;
    }

    public static String getVersion() {
        return version;
    }

    public static String getProductId() {
        return productId;
    }

    public static String getAdCode() {
        return adCode;
    }

    public static void setAdCode(String code) {
        adCode = code;
    }

    private static String googlePayKey;

    /** The Google Play licensing key. */
    public static String getGooglePayKey() {
        return googlePayKey;
    }

    /** The ad gift shown last, whose clicks are recorded. */
    private static String giftAdId;

    public static String getGiftAdId() {
        return giftAdId;
    }

    public static void setGiftAdId(String adId) {
        giftAdId = adId;
    }
}
