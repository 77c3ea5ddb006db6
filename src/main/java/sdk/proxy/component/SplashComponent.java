/*
 * Shows and hides the launch splash through the SplashHelper singleton. showSplash picks the
 * channel component's landscape or portrait images by screen orientation. When the helper reports
 * completion, it tells Unity with a doSplashFinished success event and tells the engine with
 * onSdkSplashFinished. A lifecycle binding made in onCreate closes the splash on the UI thread.
 * The cocos2d and u3d methods are entry points to the same show and dismiss calls.
 */
package sdk.proxy.component;

import android.app.Activity;

import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.event.function.Action;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.SplashProtocol;
import com.dratetor.router.utils.Params;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 启动页
 */
public class SplashComponent extends ExtendServiceComponent implements SplashProtocol {
    /**
     * This duration is passed to SplashHelper on every show.
     */
    private final float mSecond = 1.5f;

    @Override
    public void onCreate(Activity activity, Params params) {
        super.onCreate(activity, params);
        // Lifecycle event 200 triggers the dismissal, which is posted with ThreadToken.UI so the
        // helper is called on the UI thread.
        bindLifecycleEvent(200, new Action() {
            @Override
            public void call() {
                ThreadExecutors.run(new ExecRunnable() {
                    @Override
                    public void execute() {
                        dismissSplash();
                    }
                }, ThreadToken.UI);
            }
        });
    }

    @Override
    public void showSplash(float second) {
        List images = new ArrayList<>();
        // A true orientation result selects the landscape image set.
        if (screenTool().screenOrientation()) {
            images.addAll(Arrays.asList(ComponentPool.getInstance().getChannelComponent().landscapeSplash()));
        } else {
            images.addAll(Arrays.asList(ComponentPool.getInstance().getChannelComponent().portraitSplash()));
        }

        SplashHelper.getInstance().showSplash(getActivity(), mSecond, images, new SplashHelper.Listener() {
            @Override
            public void splashStart() {

            }

            @Override
            public void splashComplete() {
                // The Unity event and the engine call fire only on completion; splashStart and
                // dismiss do nothing.
                gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("doSplashFinished", "").toString());
                gameProxyTool().onProxyToEngine("onSdkSplashFinished");
            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    public void dismissSplash() {
        SplashHelper.getInstance().dismiss();
    }

    /**
     * for cocos2d
     */
    public void cocos2dShowSplash() {
        showSplash(1.5f);
    }

    /**
     * for cocos2d
     */
    public void cocos2dCloseSplash() {
        dismissSplash();
    }

    /**
     * for u3d
     */
    public void u3dShowSplash() {
        showSplash(1.5f);
    }

    /**
     * for u3d
     */
    public void u3dCloseSplash() {
        dismissSplash();
    }
}
