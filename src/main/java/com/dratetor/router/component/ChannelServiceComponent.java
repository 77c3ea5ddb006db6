/*
 * Base for the channel component. Its login, logout, payment, exit and update hooks do nothing
 * until overridden. It also keeps the player's account, the ad code and an official flag.
 * ServiceComponent.accountInfo reaches this account through the component pool, so all components
 * share the one instance held here.
 */
package com.dratetor.router.component;

import android.provider.Settings;

import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ZhifuInfo;

/**
 * The channel: the one component that logs the player in and takes payments.
 */
public abstract class ChannelServiceComponent extends ServiceComponent {

    private final AccountInfo accountInfo = new AccountInfo();
    private String adCode;
    private String official;

    public void login() {
    }

    public void logout() {
    }

    public void zhifu(ZhifuInfo info) {
    }

    public void exitGame() {
    }

    /** true: the order is made at the proxy server (createOrder.do) before the channel takes the payment. */
    public boolean requestCreateOrder() {
        return true;
    }

    public void getUpdateDownloadUrl(CheckVersionListener listener) {
    }

    public String getImei() {
        // The id reported here is Settings.Secure.ANDROID_ID, read through the current pooled
        // context.
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void addTitle(String title) {
        getTitles().add(title);
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String adCode() {
        return adCode;
    }

    public String uid() {
        return accountInfo.getUid();
    }

    public String omCode() {
        return "";
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * No splash entries unless a channel overrides these.
     */
    public Object[] landscapeSplash() {
        return new Object[0];
    }

    public Object[] portraitSplash() {
        return new Object[0];
    }
}
