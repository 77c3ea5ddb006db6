/*
 * Base of every component that receives lifecycle events: application hooks, activity hooks, game
 * hooks such as init, enterGame and levelChange, and hooks to add login and payment request
 * parameters or read init and login responses. Each hook is a no-op, so a component overrides only
 * what it needs. The accessors at the end read shared state from ProxyPool and ComponentPool on
 * each call, never from fields of the component.
 */
package com.dratetor.router.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.model.RoleInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

import java.util.Map;

/**
 * A component with every lifecycle hook, each empty until a component overrides it.
 */
public abstract class ServiceComponent extends BaseComponent {

    public void initApplication(Params params) {
    }

    public void attachBaseContext(Context context) {
    }

    /**
     * Application-level configuration change, kept apart from the activity-level
     * onConfigurationChanged below.
     */
    public void onApplicationConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onTerminate() {
    }

    public void onTrimMemory(int level) {
    }

    /**
     * The creation hook gets the activity as an argument; the other activity hooks take none and
     * can use getActivity instead.
     */
    public void onCreate(Activity activity, Params params) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void init(Params params) {
    }

    public void sdkLoginFinish(ChannelInfo info) {
    }

    public void sdkAccountRegister(ChannelInfo info) {
    }

    public void enterGame(Params params) {
    }

    public void levelChange(Params params) {
    }

    public void createRole(Params params) {
    }

    /**
     * Entries put into the given map are visible to whatever passed it in; the same holds for
     * zhifuRequestParams.
     */
    public void loginRequestParams(Map<String, String> params) {
    }

    public void zhifuRequestParams(Map<String, String> params) {
    }

    public void initSuccessParams(JSONObject json) {
    }

    public void loginSuccessParams(JSONObject json) {
    }

    public ProjectInfo projectInfo() {
        return ProxyPool.getInstance().getProjectInfo();
    }

    public Context getContext() {
        return ProxyPool.getInstance().getContext();
    }

    public Activity getActivity() {
        // Casts the pooled context, which holds an Activity once SDKProxyManager.setActivity has
        // run; any other context type makes the cast throw ClassCastException.
        return (Activity) ProxyPool.getInstance().getContext();
    }

    public Application getApplication() {
        return ProxyPool.getInstance().getApplication();
    }

    public AccountInfo accountInfo() {
        // Goes through the pool's channel component, so every component shares that channel's one
        // AccountInfo.
        return ComponentPool.getInstance().getChannelComponent().getAccountInfo();
    }

    public RoleInfo roleInfo() {
        return ProxyPool.getInstance().getRoleInfo();
    }

    public String getString(String name) {
        return ProxyPool.getInstance().getString(name);
    }
}
