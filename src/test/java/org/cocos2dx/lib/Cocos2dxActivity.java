package org.cocos2dx.lib;

import android.app.Activity;

/** Test fake of the cocos2d-x engine's activity: GL-thread work runs at once. */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
