// Stand-in for Unity's player activity: the Unity engine is on no registry. It adds nothing to
// android.app.Activity; the real one hosts the engine's view.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
