package com.zaltador.bjsdk_mainland_new.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK's server addresses (settings "sdkDomain" and "payDomain" in the asset
 * bjmgf_sdk_config.properties) and the switches that the init reply gives ("0" until it came), with
 * its ad gift and welfare settings ("").
 */
public class DomainUtility {

    private static DomainUtility instance;
    private final Map<String, String> switches = new HashMap<>();
    private String sdkDomain;
    private String payDomain;

    public static synchronized DomainUtility getInstance() {
        if (instance == null) {
            instance = new DomainUtility();
        }
        return instance;
    }

    public synchronized String getSdkDomain(Context context) {
        if (sdkDomain == null) {
            Properties config = new Properties();
            try (InputStream in = context.getAssets().open("bjmgf_sdk_config.properties")) {
                config.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("bjmgf_sdk_config.properties", e);
            }
            sdkDomain = config.getProperty("sdkDomain");
            payDomain = config.getProperty("payDomain");
        }
        return sdkDomain;
    }

    /** The billing server's address (setting "payDomain"), where the pay orders are made. */
    public synchronized String getPayDomain(Context context) {
        getSdkDomain(context);
        return payDomain;
    }

    /** Takes the switches of the init reply. */
    public void setSwitches(Map<String, String> values) {
        switches.clear();
        switches.putAll(values);
    }

    public String getIfShowTryUserInHome(Context context) {
        return get("ifShowTryUserInHome");
    }

    public String getIfShowAppLoginInHome(Context context) {
        return get("ifShowAppLoginInHome");
    }

    public String getIfShowAppLoginInLogin(Context context) {
        return get("ifShowAppLoginInLogin");
    }

    public String getOneKeyShowFlag(Context context) {
        return get("oneKeyShowFlag");
    }

    public String getRegisterAgreePro(Context context) {
        return get("registerAgreePro");
    }

    /** The appeal page's address (init reply "customUrl"). */
    public String getCustomUrl(Context context) {
        return switches.get("customUrl");
    }

    /** "1": the real-name page's 18-cell ID input; "0": the plain edit field. */
    public String getRealShowGrid(Context context) {
        return get("realShowGrid");
    }

    /** "1": the ID number and the name are checked while they are typed. */
    public String getRealLocalCheck(Context context) {
        return get("realLocalCheck");
    }

    /** The product ids (a comma list) that have an ad gift config. */
    public String getAdProductId(Context context) {
        return text("adProductId");
    }

    /** Where the ad gift configs are, ending in "/". */
    public String getAdProductUrl(Context context) {
        return text("adProductUrl");
    }

    /** The welfare server. */
    public String getBenefitDomain(Context context) {
        return text("benefitDomain");
    }

    /** The app ids (a comma list) that have welfare. */
    public String getBenefitGameIds(Context context) {
        return text("benefitGameIds");
    }

    /** The app's update (init reply "isForceUpdate"): "0" none, "1"/"2" an APK, "3"/"4" a web page, forced or not. */
    public String getIsForceUpdate(Context context) {
        return text("isForceUpdate");
    }

    /** Where the app's update is (init reply "forceUpdateUrl"). */
    public String getForceUpdateUrl(Context context) {
        return text("forceUpdateUrl");
    }

    private String text(String key) {
        String value = switches.get(key);
        return value == null ? "" : value;
    }

    private String get(String key) {
        String value = switches.get(key);
        return value == null ? "0" : value;
    }
}
