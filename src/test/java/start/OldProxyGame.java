package start;

import android.app.Application;

import com.GF.framework.SDKProxyManager;
import com.dratetor.router.consumer.ApplicationLifecycleConsumer;
import com.dratetor.router.consumer.InstallGlobalConsumer;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ParamsHelper;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.utils.Params;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * sdk.xml's gameAssetsType 0: the router installed again with the old proxy's set (the roundtable
 * plug-ins), and a cocos2d-x game (the engine's test fakes) in place of the Unity activity.
 */
public class OldProxyGame {

    public static Cocos2dxActivity launch(String plugins) {
        Params settings = new Params();
        settings.setParams(ParamsHelper.defaultParams.getParams());
        settings.put("gameAssetsType", "0");
        settings.put("Plugins", plugins);
        ParamsHelper.defaultParams = settings;
        Util.isResolveSdkXml = false;
        Application app = RuntimeEnvironment.getApplication();
        new InstallGlobalConsumer(app, app).accept(app);
        Proxyer.getInstance().dispatch(new ApplicationLifecycleConsumer().newOnCreate());
        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        SDKProxyManager.setActivity(game);
        SDKProxyManager.onCreate(game);
        return game;
    }
}
