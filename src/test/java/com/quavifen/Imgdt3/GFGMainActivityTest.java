/*
 * Drives GFGMainActivity through Robolectric and checks what it sends to Unity, read back from the
 * lines logged under the tag "Unity". It also checks lines the WeChat SDK logs under its own tags.
 * Each test gets a new activity, opened from the package's launch intent and brought to the
 * resumed state by setup. unityHeard both reads and clears the shared log buffer, so a test calls
 * it once to drop earlier messages before the step it checks. After that, each assertHeard expects
 * exactly one message.
 */
package com.quavifen.Imgdt3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GFGMainActivityTest {

    private ActivityController<GFGMainActivity> game;
    private GFGMainActivity activity;

    @Before
    public void launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quavifen.Imgdt3");
        // Fails early if the launcher entry does not name GFGMainActivity; a null launch intent
        // would throw here instead.
        assertEquals(GFGMainActivity.class.getName(), launch.getComponent().getClassName());
        game = Robolectric.buildActivity(GFGMainActivity.class, launch).setup();
        activity = game.get();
    }

    /** What Unity has received since the last call, each as "object.method(text)"; then clears it. */
    private static List<String> unityHeard() {
        List<String> heard = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            heard.add(item.msg);
        }
        // Clearing makes each call return only the messages since the previous call; without it,
        // assertHeard would compare the whole history.
        ShadowLog.clear();
        return heard;
    }

    private static boolean sdkLogged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void assertHeard(String method, String text) {
        // This is exact list equality, so an extra message, such as a second SdkOnPause, fails the
        // check.
        assertEquals(List.of("GFGSDKGameObject." + method + "(" + text + ")"), unityHeard());
    }

    @Test
    public void launchingTheGameTellsUnityItStartedAndResumed() {
        // The log holds every Unity message since launch, so this also proves that creating the
        // activity sends none of its own.
        assertEquals(List.of("GFGSDKGameObject.SdkOnStart(onStart finish)",
                "GFGSDKGameObject.SdkOnResume(onResume finish)"), unityHeard());
    }

    @Test
    public void everyLifecycleStepReachesUnity() {
        // Drops the start and resume messages from launch.
        unityHeard();
        game.pause();
        assertHeard("SdkOnPause", "onPause finish");
        game.stop();
        assertHeard("SdkOnStop", "onStop finish");
        game.restart();
        // Other messages may follow the restart one, so only the first is checked.
        assertEquals("GFGSDKGameObject.SdkOnRestart(onRestart finish)", unityHeard().get(0));
        game.newIntent(new Intent(Intent.ACTION_VIEW));
        // Other lifecycle messages may come with it, so only its presence is checked.
        assertTrue(unityHeard().contains("GFGSDKGameObject.SdkOnNewIntent(onNewIntent finish)"));
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        // Flips the orientation so the new configuration differs from the current one; for
        // example, portrait becomes landscape.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        game.configurationChange(turned);
        // Exactly one message is expected, so the activity takes the change in place and is not
        // recreated.
        assertHeard("SdkOnConfigurationChanged", "onConfigurationChanged finish");
        game.saveInstanceState(new Bundle());
        assertHeard("SdkOnSaveInstanceState", "onSaveInstanceState finish");
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 7);
        // startActivityForResult only records the request; receiveResult matches this intent and
        // delivers RESULT_OK through onActivityResult.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertHeard("SdkOnActivityResult", "onActivityResult finish");
        // Called directly, with no permission request before it, passing one granted camera
        // permission.
        activity.onRequestPermissionsResult(3, new String[] {"android.permission.CAMERA"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertHeard("SdkOnRequestPermissionResult", "onRequestPermissionsResult finish");
        game.windowFocusChanged(false);
        assertHeard("SdkOnWindowFocusChanged", "onWindowFocusChanged finish");
        game.pause().stop();
        // Brings the activity to stopped before destroy and discards those messages, so only
        // SdkOnDestroy is left to check.
        unityHeard();
        game.destroy();
        assertHeard("SdkOnDestroy", "onDestroy finish");
    }

    @Test
    public void theBackKeyGoesToUnityAndTheActivityStays() {
        unityHeard();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A down and an up event together make a full back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertHeard("SdkOnBackPressed", "onBackPressed finish");
        // The back press goes to Unity and does not close the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aliPayReturnsAtOnceAndSendsThePayAnswerToTheNamedObjectAndMethod() throws Exception {
        String order = "app_id=2021000000000000&biz_content={}";
        // The expected answer is taken from PayTask itself, so the test follows whatever pay
        // returns.
        String answer = new PayTask(activity).pay(order, true);
        unityHeard();
        activity.AliPay(order, "ShopObject", "OnAliPayResult");
        List<String> heard = new ArrayList<>();
        // AliPay returns before its answer is sent, so the test polls every 50 ms for up to 100
        // rounds (about 5 seconds) until something arrives.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(50);
            heard = unityHeard();
        }
        // The answer goes to the object and method passed to AliPay, not to GFGSDKGameObject.
        assertEquals(List.of("ShopObject.OnAliPayResult(" + answer + ")"), heard);
    }

    @Test
    public void wechatInitSetsAppIdEachTimeButCreatesTheApiOnce() {
        activity.WechatInit("wx_first");
        // APP_ID is a static field, so each call overwrites one value shared by every instance.
        assertEquals("wx_first", GFGMainActivity.APP_ID);
        assertTrue(sdkLogged("MicroMsg.SDK.WXApiImplV10", "register app"));
        // After this clear, the two negative checks see only what the second call logged.
        ShadowLog.clear();
        activity.WechatInit("wx_second");
        assertEquals("wx_second", GFGMainActivity.APP_ID);
        assertFalse(sdkLogged("MicroMsg.PaySdk.WXFactory", "createWXAPI"));
        assertFalse(sdkLogged("MicroMsg.SDK.WXApiImplV10", "register app"));
    }

    @Test
    public void wechatIsNotInstalledOnThisDevice() {
        activity.WechatInit("wx_app");
        // The Robolectric device has no WeChat app, so this is false even after WechatInit.
        assertFalse(activity.IsWechatInstalled());
    }

    @Test
    public void weChatPayReqHandsTheOrderToWechatForItsApp() {
        ShadowLog.clear();
        activity.WeChatPayReq("wx_pay_app", "1900000109", "wx_prepay_1", "Sign=WXPay", "nonce1",
                "1700000000", "signature", "ShopObject", "OnWeChatPayResult");
        // No WechatInit ran in this test, so the factory log shows the API is created for the app
        // id given to WeChatPayReq.
        assertTrue(sdkLogged("MicroMsg.PaySdk.WXFactory", "appId = wx_pay_app"));
        assertTrue(sdkLogged("MicroMsg.SDK.WXApiImplV10", "sendReq"));
        assertFalse(activity.IsWechatInstalled());
    }
}
