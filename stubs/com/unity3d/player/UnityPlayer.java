/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which no registry
 * serves. It runs no game and draws nothing: it is an empty view that writes what the app hands
 * to the engine to android.util.Log under the tag "UnityPlayer", so a run shows what reached the
 * game.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        Log.i(TAG, "created");
    }

    /**
     * Unity delivers this to the named GameObject's method; this stub only logs the call.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }
}
