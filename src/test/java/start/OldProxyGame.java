package start;

import android.app.Application;

import com.dratetor.router.consumer.ApplicationLifecycleConsumer;
import com.dratetor.router.consumer.InstallGlobalConsumer;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ParamsHelper;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.utils.Params;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * sdk.xml's gameAssetsType 0: the router installed again with the old proxy's set (the roundtable
 * plug-ins), before any activity, and a cocos2d-x game's activity (the stand-ins in stubs/org/cocos2dx)
 * started alone as the host, handing its lifecycle to the SDK; no Unity activity runs.
 */
public class OldProxyGame {

    public static ActivityController<AppActivity> launch(String plugins) {
        Params settings = new Params();
        settings.setParams(ParamsHelper.defaultParams.getParams());
        settings.put("gameAssetsType", "0");
        settings.put("Plugins", plugins);
        ParamsHelper.defaultParams = settings;
        Util.isResolveSdkXml = false;
        Application app = RuntimeEnvironment.getApplication();
        new InstallGlobalConsumer(app, app).accept(app);
        Proxyer.getInstance().dispatch(new ApplicationLifecycleConsumer().newOnCreate());
        return Robolectric.buildActivity(AppActivity.class).setup();
    }
}
