/*
 * Holds the project settings read from sdk.xml as plain fields, plus the enter-type logic the
 * router branches on. Enter type 0 is the old proxy and any other value counts as yc; install
 * compares it to oldProxy() to decide whether the running plug-in set replaces the router's
 * channel and the components that share its titles. getChannel picks the channel's plug-in title
 * by the same type. currentPlugins is the running title list that install walks, so it must be set
 * before install runs.
 */
package com.dratetor.router.model;

/**
 * The project's settings from sdk.xml.
 */
public class ProjectInfo {

    /** Enter types: the old (Lua) proxy and the Unity ("yc") proxy. */
    public static class ProxyType {
        /**
         * Methods, not constants; 0 and 1 are the values that enterType is compared against.
         */
        public int oldProxy() { return 0; }
        /**
         * Only 1 is named here, but isYc counts any non-zero type as yc, so 2 counts as well.
         */
        public int ycProxy() { return 1; }
    }

    /**
     * One shared instance serves every ProjectInfo because it holds no state.
     */
    private static final ProxyType PROXY_TYPE = new ProxyType();

    private String appId;
    private String appKey;
    private String appTitle;
    private String area;
    private String buglyId;
    private String crcValue;
    /**
     * At 0, install removes the router's channel component and every component whose titles
     * overlap the running set.
     */
    private int enterType;
    private String extraSign;
    private String proxyDomain;
    private String firstReportTime;
    private String languageName;
    /**
     * Copied into the account at login, and used as the channel title when enterType is 0.
     */
    private String operator;
    /**
     * Used as the channel title for any non-zero enterType.
     */
    private String otherOperator;
    private String permissionTipsType;
    /**
     * Kept as read; install uses currentPlugins, not this or ycPlugins.
     */
    private String plugins;
    private String sdkVersion;
    private String serverVersion;
    private String ycPlugins;
    /**
     * Titles of the running set; install gives the titles that no router component carries to the
     * plug-in factory, so titles A and B with only B in the pool install just A.
     */
    private String[] currentPlugins;
    private String proDomain;
    private String sitDomain;

    public ProxyType getProxyType() { return PROXY_TYPE; }

    /** Any yc enter type, Unity or not; the old proxy is the only other. */
    public boolean isYc() { return enterType != PROXY_TYPE.oldProxy(); }

    /** The channel's plug-in title: the Operator for the old plug-in set, else the first yc plug-in. */
    public String getChannel() { return enterType == 0 ? operator : otherOperator; }

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getAppTitle() { return appTitle; }
    public void setAppTitle(String appTitle) { this.appTitle = appTitle; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getBuglyId() { return buglyId; }
    public void setBuglyId(String buglyId) { this.buglyId = buglyId; }
    public String getCrcValue() { return crcValue; }
    public void setCrcValue(String crcValue) { this.crcValue = crcValue; }
    public int getEnterType() { return enterType; }
    public void setEnterType(int enterType) { this.enterType = enterType; }
    public String getExtraSign() { return extraSign; }
    public void setExtraSign(String extraSign) { this.extraSign = extraSign; }
    public String getProxyDomain() { return proxyDomain; }
    public void setProxyDomain(String proxyDomain) { this.proxyDomain = proxyDomain; }
    public String getFirstReportTime() { return firstReportTime; }
    public void setFirstReportTime(String firstReportTime) { this.firstReportTime = firstReportTime; }
    public String getLanguageName() { return languageName; }
    public void setLanguageName(String languageName) { this.languageName = languageName; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public String getOtherOperator() { return otherOperator; }
    public void setOtherOperator(String otherOperator) { this.otherOperator = otherOperator; }
    public String getPermissionTipsType() { return permissionTipsType; }
    public void setPermissionTipsType(String permissionTipsType) { this.permissionTipsType = permissionTipsType; }
    public String getPlugins() { return plugins; }
    public void setPlugins(String plugins) { this.plugins = plugins; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public String getServerVersion() { return serverVersion; }
    public void setServerVersion(String serverVersion) { this.serverVersion = serverVersion; }
    public String getYcPlugins() { return ycPlugins; }
    public void setYcPlugins(String ycPlugins) { this.ycPlugins = ycPlugins; }
    public String[] getCurrentPlugins() { return currentPlugins; }
    public void setCurrentPlugins(String[] currentPlugins) { this.currentPlugins = currentPlugins; }
    public String getProDomain() { return proDomain; }
    public void setProDomain(String proDomain) { this.proDomain = proDomain; }
    public String getSitDomain() { return sitDomain; }
    public void setSitDomain(String sitDomain) { this.sitDomain = sitDomain; }
}
