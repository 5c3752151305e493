// Stand-in for Unity's player: the Unity engine is on no registry. UnitySendMessage logs one line a
// message, "object.method(text)", so that a run and a test can see what Unity would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("Unity", object + "." + method + "(" + text + ")");
    }
}
