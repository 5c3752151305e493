/*
 * Hosts the Unity player and bridges it to the Alipay and WeChat payment SDKs and to the activity
 * lifecycle. Unity code calls the public payment methods by name. Alipay results and each
 * overridden lifecycle callback are sent back to Unity through UnityPlayer.UnitySendMessage, and
 * lifecycle events always go to GFGSDKGameObject. wxAPI starts null, so WechatInit or WeChatPayReq
 * must run before IsWechatInstalled. Each Alipay call runs on its own new thread.
 */
package com.quavifen.Imgdt3;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class GFGMainActivity extends UnityPlayerActivity {

    /**
     * One request object shared by every WeChatPayReq call. Each call overwrites all seven fields
     * before sending, so no value carries over from an earlier payment.
     */
    private PayReq req = new PayReq();
    // 微信的appId
    public static String APP_ID;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI  wxAPI = null;
    private int uid;
    private Bundle _savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts an Alipay checkout for an order string built by the caller and returns at once. The
     * raw result reaches the named Unity object and method later, from the worker thread.
     */
    public void AliPay(final String orderInfo ,final String callBackObjectName ,final String CallBackFuncName){

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(GFGMainActivity.this);
                // Blocks until the user finishes or leaves the Alipay flow. Passing true asks the
                // SDK to show its loading indicator.
                String result = alipay.pay(orderInfo, true);
                // The result string is forwarded unparsed, so reading its status is left to the
                // Unity receiver.
                UnityPlayer.UnitySendMessage(callBackObjectName, CallBackFuncName, result);

            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Publishes appId through the static APP_ID. The WeChat handle is created and registered only
     * on the first call. Later calls update APP_ID but keep the first handle and its app id.
     */
    public void WechatInit(String appId){
        GFGMainActivity.APP_ID = appId;
        if(wxAPI==null){
            wxAPI = WXAPIFactory.createWXAPI(GFGMainActivity.this, appId);
            wxAPI.registerApp(appId);
        }
    }

    /**
     * Checks whether WeChat is installed.
     * @return true if WeChat is installed
     */
    public boolean IsWechatInstalled(){
        // Depends on an earlier WechatInit or WeChatPayReq, because wxAPI stays null until one of
        // them assigns it.
        return wxAPI.isWXAppInstalled();
    }

    public void WeChatPayReq(
            String appId
            ,String partnerId
            ,String prepayId
            ,String wxPackageValue
            ,String nonceStr
            ,String timeStamp
            ,String sign
            ,String callBackObjectName
            ,String callBackFuncName){

        // Creates a fresh handle for this appId on every call, replacing any handle set by
        // WechatInit.
        wxAPI = WXAPIFactory.createWXAPI(GFGMainActivity.this, appId);

        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = wxPackageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // sendReq only hands the request to WeChat. The payment outcome comes back through the
        // WeChat SDK's own response handling, not as this method's result.
        wxAPI.sendReq(req);
    }

    /**
     * Each lifecycle override below except onBackPressed calls super first. It then calls a Unity
     * method named Sdk plus the event name, with fixed text rather than event data.
     */
    @Override
    protected void onStart() {
        super.onStart();
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnStart", "onStart finish");
    }
    @Override
    protected void onPause() {
        super.onPause();
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnPause", "onPause finish");
    }
    @Override
    protected void onResume() {
        super.onResume();
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnResume", "onResume finish");
    }
    @Override
    protected void onStop() {
        super.onStop();
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnStop", "onStop finish");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnDestroy", "onDestroy finish");
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnRestart", "onRestart finish");
    }
    @Override
    public void onBackPressed() {
        // Does not call super, so the default back action does not run. Only the Unity
        // notification is sent.
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnBackPressed", "onBackPressed finish");
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnNewIntent", "onNewIntent finish");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnConfigurationChanged", "onConfigurationChanged finish");
    }
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnSaveInstanceState", "onSaveInstanceState finish");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode, resultCode and data are not forwarded, so Unity only learns that a result
        // arrived.
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnActivityResult", "onActivityResult finish");
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The Unity method name here is SdkOnRequestPermissionResult, without the s of
        // Permissions, and the receiver must match it exactly.
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnRequestPermissionResult", "onRequestPermissionsResult finish");
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not forwarded, so this message cannot tell Unity whether focus was gained or
        // lost.
        UnityPlayer.UnitySendMessage("GFGSDKGameObject", "SdkOnWindowFocusChanged", "onWindowFocusChanged finish");
    }
}
