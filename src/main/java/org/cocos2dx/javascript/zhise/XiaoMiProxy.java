/*
 * Bridges the Cocos JavaScript layer to the host activity, the game-center SDK and a set of ad
 * wrappers, all through static methods. init must run first, because most methods dereference the
 * stored activity. JS calls in, native work runs on the UI thread, and results go back through
 * callBackToCocos, which builds a "window.zs." script and evaluates it on the GL thread. InitAD
 * creates the ad objects, and every ad show, close or load method silently does nothing until it
 * has run.
 */
package org.cocos2dx.javascript.zhise;

import android.content.Intent;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.zhise.ad.BannerAd;
import org.cocos2dx.javascript.zhise.ad.FeedBannerAd;
import org.cocos2dx.javascript.zhise.ad.FeedNativeAd;
import org.cocos2dx.javascript.zhise.ad.InterstitialAd;
import org.cocos2dx.javascript.zhise.ad.NativeAd;
import org.cocos2dx.javascript.zhise.ad.VideoAd;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiProxy {
    /**
     * Shared by every method and set only by init; a call made before init fails with a
     * NullPointerException wherever the activity is dereferenced.
     */
    private static AppActivity mActivity;
    private static String TAG = "XiaoMiProxy";
    /**
     * These ad fields stay null until InitAD runs, and the null checks in the ad methods below
     * turn early calls into no-ops.
     */
    public static BannerAd bannerAd;
    public static NativeAd nativeAd;
    public static InterstitialAd interstitialAd;
    public static InterstitialAd interstitialAdVideo;
    public static VideoAd videoAd;
    public static FeedNativeAd feedAd;
    public static FeedBannerAd feedBannerAd;
    public static void init(AppActivity activity){
        mActivity = activity;
    }
    private static String loginCallback;
    //登录
    public static void Login(final String loginCallback){
        MLog.d(TAG,"登录调用1");
        Log.e(TAG,"已获得权限123" + 1);
        // Blocks a second login while the activity reports a session, so the SDK login screen is
        // not opened twice.
        if (mActivity.isLogin()){
            Toast.makeText(mActivity,"已登录成功，禁止重复登录",Toast.LENGTH_SHORT).show();
        }else {
            XiaoMiProxy.loginCallback = loginCallback;
            MLog.d(TAG,"登录调用2");
            Log.e(TAG,"已获得权限1234" );
            MiCommplatform.getInstance().miLogin(mActivity,new OnLoginProcessListener(){
                @Override
                public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                    // Code 0 is success. Every other code, -102 (failure) and -12 (cancel)
                    // included, retries once. Each retry passes "onLogin", which replaces the
                    // stored loginCallback.
                    switch(code){
                        case 0://登录成功
                            MLog.d(TAG,"登录成功");
                            Log.e(TAG,"已获得权限1231241" );
                            String uid = accountInfo.getUid();
                            // The uid is kept on the activity so other code can read it outside
                            // the login callback.
                            mActivity.mUid = uid;
                            // For uid "123" the payload is {"uid":"123"}, and Cocos receives
                            // window.zs.Native.onLogin({"uid":"123"}).
                            final JSONObject object = new JSONObject();
                            try {
                                object.put("uid",uid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // callBackToCocos posts to the GL thread again itself, so the script
                            // runs one GL-thread turn after this runnable.
                            mActivity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBackToCocos("Native.onLogin",object.toString());
                                }
                            });
                            break;
                        case -102://登录失败
                            MLog.d(TAG,"登录失败123123123");
                            Login("onLogin");
                            MLog.d(TAG,"登录失败default");
                            break;
                        case -12://取消登录
                            Login("onLogin");
                            break;
                        default:
                            Login("onLogin");
                            MLog.d(TAG,"登录失败default");
                    }
                }
            });
        }
    }

    //退出登录
    public static void Logout(){
        MLog.d(TAG,"Logout info");
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only exit code 10001 kills the process; any other code returns and leaves the
                // app running.
                if(code==10001){
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    //支付
    public static void Pay(final JSONObject params, ValueCallback<JSONObject> callback){
        // Without a login the caller only sees a toast and the callback is never invoked, so JS
        // waiting on it gets no reply.
        if (!mActivity.isLogin()){
            Toast.makeText(mActivity,"支付失败，请先登录",Toast.LENGTH_SHORT).show();
        }else {
            // The params are only logged; a logged-in call always reports
            // {"status":0,"msg":"success"} right away, on the calling thread.
            Log.d(TAG, "Logout Pay = "+params.toString());
            JSONObject object = new JSONObject();
            try {
                object.put("status",0);
                object.put("msg","success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onReceiveValue(object);
        }
    }

    public static void PushIcon(final String params){
        Log.d(TAG, "Logout PushIcon ");
        JSONObject object = new JSONObject();
        try {
            object.put("status",0);
            object.put("msg","success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Reports success for every call without checking params, and a null params throws at toString
     * before the callback is reached.
     */
    public static void Share(final JSONObject params, ValueCallback<JSONObject> callback){
        Log.d(TAG, "Logout Share = "+params.toString());
        JSONObject object = new JSONObject();
        try {
            object.put("status",0);
            object.put("msg","success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onReceiveValue(object);
    }
    public static void ShowToast(final String msg) {
        // Toasts must be created on the UI thread, and JS bridge calls may arrive from the GL
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity.getBaseContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    public static void AppHide(){
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // A null args makes callBackToCocos append "()", giving
                // window.zs.Native.AppHide().
                callBackToCocos("Native.AppHide",null);
            }
        });
    }
    public static void AppShow(){
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                callBackToCocos("Native.AppShow",null);
            }
        });
    }

    public static void ShowYinSi() {
        showUrlView("https://res.example/app/web/privacy/v3/privacy.html?app_name=吞食天地&company=示例企业&package_name=com.cszs.tstd.mi");
    }

    public static void ShowYongHu() {
        showUrlView("https://res.example//app/common/agreement.html?app_name=吞食天地&company=示例企业");
    }

    public static void AgreeYinSi() {
        mActivity.onAgreeYinSi();
    }

    public static void OverYinSi() {
        Log.d(TAG,"隐私协议已通过");
        mActivity.onRequestXMPermission();
    }
    /**
     * Turns an event name and an optional argument string into a JS call and schedules it on the
     * GL thread.
     */
    public static void callBackToCocos(String eventName,String args){
        String script = eventName;
        // A null or empty name produces no script at all, so nothing reaches JS.
        if (script == null || script.isEmpty()){
            return;
        }
        script = "window.zs."+script;
        // args is pasted in as raw JS source, so it must already be a valid literal: "1" becomes a
        // number, and a JSON object text becomes an object literal.
        if (args != null)
            script += "("+args+")";
        else
            script += "()";
        Log.e(TAG,"调用CocosJS " + script);
        final String finalScript = script;
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(finalScript);
            }
        });
    }
    /**
     * Opens the UrlView activity, which receives the address through the "url" intent extra.
     */
    public static void showUrlView(String url){
        Log.e("0","显示网页链接"+url);
        Intent intent = new Intent();
        intent.putExtra("url",url);
        intent.setClass(mActivity,UrlView.class);
        mActivity.startActivity(intent);
    }
    /**
     * Each call builds fresh instances and replaces any earlier ones. The two interstitials differ
     * only in the ad id they are given.
     */
    public static void InitAD(){
        Log.e(TAG,"InitAD");
        bannerAd = new BannerAd(mActivity);
        nativeAd = new NativeAd(mActivity);
        interstitialAd = new InterstitialAd(mActivity,"YOUR_INTERSTITIAL_AD_ID");
        interstitialAdVideo = new InterstitialAd(mActivity,"YOUR_INTERSTITIAL_VIDEO_AD_ID");
        videoAd = new VideoAd(mActivity);
        feedAd = new FeedNativeAd(mActivity);
        feedBannerAd = new FeedBannerAd(mActivity);
    }
    public static void ShowFeedBannerAd(){
        Log.e(TAG,"ShowFeedBannerAd");
        if (feedBannerAd != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    feedBannerAd.showFeedAd();
                }
            });
        }
    }
    public static void CloseFeedBannerAd(){
        Log.e(TAG,"CloseFeedBannerAd");
        if (feedBannerAd != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    feedBannerAd.closeFeedAd();
                }
            });
        }
    }
    public static void ShowFeedNativeAd(final String callbackName, String option){

        Log.e(TAG,"ShowFeedAd" + option);
        // If option is not valid JSON, the exception is swallowed and object stays null, so
        // showFeedAd receives null options.
        JSONObject object = null;
        try {
            object = new JSONObject(option);
            Log.e(TAG,"ShowFeedAd" + object.optBoolean("isMiniClose"));
        }catch (JSONException e){
        }
        // The callback hops to the GL thread before calling back to Cocos. A null value would
        // throw at toString.
        final ValueCallback callback = new ValueCallback() {
            @Override
            public void onReceiveValue(final Object value) {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                    callBackToCocos(callbackName,value.toString());
                    }
                });
            }
        };
        if (feedAd != null){
            // A final copy is needed because the runnable can only capture effectively final
            // locals.
            final JSONObject finalObject = object;
            // The show call is posted to the UI thread because the feed ad touches views.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    feedAd.showFeedAd(finalObject,callback);
                }
            });
        }
    }
    public static void CloseFeedNativeAd(){

        // Like the other close and hide methods, this does nothing before InitAD and needs no
        // callback.
        if (feedAd != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    feedAd.closeFeedAd();
                }
            });
        }
    }
    public static void ShowBanner(){
        Log.e(TAG,"ShowBannerAD");
        if (bannerAd != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerAd.showBanner();
                }
            });

        }
    }
    public static void HideBanner(){
        Log.e(TAG,"HideBannerAD");
        if (bannerAd != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerAd.hideBanner();
                }
            });
        }
    }
    public static void ShowNative(){
        Log.e(TAG,"ShowNativeAD");
        if (nativeAd != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeAd.showNative();
                }
            });
        }
    }
    public static void CloseNative(){
        Log.e(TAG,"CloseNativeAD");
        if (nativeAd != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeAd.closeNative();
                }
            });
        }
    }
    public static void PlayVideo(final String callbackName){
        Log.e(TAG,"PlayVideoAd");
        if (videoAd != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoAd.playVideo(new ValueCallback<JSONObject>() {
                        @Override
                        public void onReceiveValue(JSONObject value) {
                            Log.d(TAG, "run: video CallBack"+value.toString());
                            // Only the "result" field reaches JS. If it is missing, optString
                            // yields "", so the script becomes window.zs.<callbackName>() with no
                            // argument.
                            callBackToCocos(callbackName,value.optString("result"));
                        }
                    });
                }
            });
        }else {
            Log.d(TAG, "videoView: 广告还没有初始化");
            // With no video ad object, JS still gets a reply, the literal 3, so the game is not
            // left waiting.
            callBackToCocos(callbackName,"3");
        }

    }
    public static void ShowInsertAd(final String callbackName){
        Log.e(TAG,"ShowInterstitialAD");
        if (interstitialAd != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the video path, the whole result object is forwarded as a JSON
                    // literal.
                    interstitialAd.showInterstitial(new ValueCallback<JSONObject>() {
                        @Override
                        public void onReceiveValue(JSONObject value) {
                            Log.d(TAG, "run: video CallBack"+value.toString());
                            // This runs inside the ad's callback; callBackToCocos moves the
                            // evaluation to the GL thread from whichever thread that is.
                            callBackToCocos(callbackName,value.toString());
                        }
                    });
                }
            });
        }
    }
    public static void LoadInsertAd(){
        // Loading runs on the caller's thread, unlike the show methods, which post to the UI
        // thread.
        if (interstitialAd != null){
            interstitialAd.loadInterstitial();
        }
    }
    public static void LoadInsertAdVideo(){
        if (interstitialAdVideo != null){
            interstitialAdVideo.loadInterstitial();
        }
    }
    public static void ShowInsertVideoAd(final String callbackName){
        Log.e(TAG,"ShowInsertVideoAd");
        // When the video interstitial is missing, no callback is sent, unlike PlayVideo, which
        // reports 3.
        if (interstitialAdVideo != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAdVideo.showInterstitial(new ValueCallback<JSONObject>() {
                        @Override
                        public void onReceiveValue(JSONObject value) {
                            Log.d(TAG, "run: video CallBack"+value.toString());
                            callBackToCocos(callbackName,value.toString());
                        }
                    });
                }
            });
        }
    }
}
