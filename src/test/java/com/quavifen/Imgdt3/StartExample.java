/*
 * Runs the whole flow once, echoing all log output to standard out. It makes the WeChat and Alipay
 * calls that a Unity script would, then presses back and tears the activity down. Finally it
 * starts GamePlayerActivity and logs the class of the default uncaught-exception handler that is
 * then installed. The AliPay answer arrives later, so waitForUnity blocks until it is logged,
 * before the activity is destroyed.
 */
package com.quavifen.Imgdt3;

import android.content.Intent;
import android.util.Log;

import com.easy.bugly.GamePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) launches the app, and this example does the Unity game's part,
 * calling GFGMainActivity as its scripts would. Every line logged under the tag "Unity" is what
 * Unity would receive. Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        // Set before the activity starts so that the launch messages are printed too.
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quavifen.Imgdt3");
        ActivityController<GFGMainActivity> game =
                Robolectric.buildActivity(GFGMainActivity.class, launch).setup();
        GFGMainActivity activity = game.get();

        activity.WechatInit("wx_example_app");
        Log.i("Example", "IsWechatInstalled() = " + activity.IsWechatInstalled());
        activity.WeChatPayReq("wx_example_app", "1900000109", "wx_prepay_1", "Sign=WXPay",
                "nonce1", "1700000000", "signature", "GFGSDKGameObject", "SdkOnWeChatPay");
        activity.AliPay("app_id=2021000000000000&biz_content={}", "GFGSDKGameObject", "SdkOnAliPay");
        waitForUnity("SdkOnAliPay");

        activity.onBackPressed();
        game.pause().stop().destroy();

        Robolectric.buildActivity(GamePlayerActivity.class).setup();
        Log.i("Example", "GamePlayerActivity started; uncaught-exception handler: "
                + Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
    }

    /**
     * Polls the Unity log every 50 ms, up to 100 times (about 5 seconds). It matches ".method(",
     * so a longer name that merely starts with method does not count.
     */
    private static void waitForUnity(String method) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
                if (item.msg.contains("." + method + "(")) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Unity never heard " + method);
    }
}
