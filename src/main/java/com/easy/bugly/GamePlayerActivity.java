/*
 * Runs the Unity player activity and, once it is created, starts Bugly crash reporting with the
 * given app id and debug output off.
 */
package com.easy.bugly;

import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayerActivity;

public class GamePlayerActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
