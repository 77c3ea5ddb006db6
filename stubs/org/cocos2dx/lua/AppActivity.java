// Stand-in for a cocos2d-x Lua game's activity (the engine template's org.cocos2dx.lua.AppActivity) with the lines
// such a game adds for the SDK: it hands the activity and its lifecycle to SDKProxyManager, as the Unity host
// com.GF.framework.MainActivity does.
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.GF.framework.SDKProxyManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate ends in Activity here, since the stub Cocos2dxActivity has no onCreate of
        // its own, so no native library is loaded and no GL view is made, unlike cocos2d-x, whose
        // Cocos2dxActivity.onCreate does both.
        super.onCreate(bundle);
        SDKProxyManager.setActivity(this);
        SDKProxyManager.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKProxyManager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKProxyManager.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKProxyManager.setActivity(this);
        SDKProxyManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKProxyManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKProxyManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKProxyManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKProxyManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKProxyManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKProxyManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKProxyManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SDKProxyManager.onBackPressed();
    }
}
