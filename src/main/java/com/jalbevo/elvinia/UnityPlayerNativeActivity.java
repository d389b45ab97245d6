/*
 * Builds one Unity player per activity instance in onCreate and forwards the lifecycle to it,
 * calling super first on the way up and last on the way down.
 */
package com.jalbevo.elvinia;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The game's base activity: shows the Unity player as its content and passes resume, pause and
 * destroy on to it.
 */
public class UnityPlayerNativeActivity extends Activity {

    /**
     * Null until onCreate sets it; the resume, pause and destroy hooks rely on Android having run
     * onCreate first.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player quits before super.onDestroy, the reverse of onCreate, where super runs
        // before the player is made.
        mUnityPlayer.quit();
        super.onDestroy();
    }
}
