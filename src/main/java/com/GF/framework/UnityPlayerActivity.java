/*
 * Unity host activity whose onCreate does not build the player, so a subclass has to call
 * initUnityPlayer itself. onDestroy releases the player only when one was made.
 */
package com.GF.framework;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The game's Unity activity: initUnityPlayer() creates the engine's player view and shows it.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initUnityPlayer() {
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onDestroy() {
        if (mUnityPlayer != null) {
            mUnityPlayer.destroy();
        }
        super.onDestroy();
    }
}
