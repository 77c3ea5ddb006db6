// Stand-in for the cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib): GL-thread work runs at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
