package sdk.protocol.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.component.BaseComponent;

import sdk.protocol.model.AccountInfo;
import sdk.protocol.model.GameInfo;
import sdk.protocol.model.Params;
import sdk.protocol.model.ProjectInfo;

/**
 * A roundtable plug-in. The router reaches it through the component that PluginFactory registers
 * for it; every hook is empty until the plug-in overrides it.
 */
public abstract class RTPlugin {

    protected RTGlobal mGlobal = RTGlobal.getInstance();

    /** The router component that carries this plug-in. */
    private BaseComponent component;

    public void initApplication(Params params) {
    }

    public void onCreate(Activity activity) {
    }

    public void onCreate(Activity activity, Params params) {
    }

    public void init(Params params) {
    }

    public void initSuccessParams(JSONObject json) {
    }

    public void sdkLoginFinish() {
    }

    public void sdkAccountRegister(AccountInfo info) {
    }

    public void enterGame() {
    }

    public void levelChange() {
    }

    public void createRole() {
    }

    public void setExtend(Params params) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public Activity getActivity() {
        return mGlobal.getActivity();
    }

    public Context getContext() {
        return mGlobal.getContext();
    }

    public Application getApplication() {
        return mGlobal.getApplication();
    }

    public ProjectInfo projectInfo() {
        return mGlobal.getProjectInfo();
    }

    public GameInfo gameInfo() {
        return new GameInfo();
    }

    /** Whether the channel file left this plug-in switched on. */
    public boolean isAdCollectionOpen() {
        return component == null || component.status();
    }

    public BaseComponent getComponent() {
        return component;
    }

    public void setComponent(BaseComponent component) {
        this.component = component;
    }
}
