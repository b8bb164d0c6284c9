/*
 * Runs one full-screen interstitial slot for the game and reports each outcome back as JSON
 * through callBackGame. loadInterstitial rebuilds the SDK object and requests an ad at most once
 * per 30 seconds, and the load listener stores the result in mAd. showInterstitial does one of
 * three things: it shows a stored ad, defers the show until a running load finishes, or answers
 * "0". The flags, loadCall and loadTime are shared between game calls and SDK callbacks, and they
 * decide which path a show request takes.
 */
package org.cocos2dx.javascript.zhise.ad;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;
import android.webkit.ValueCallback;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one full-screen interstitial slot. isShow marks a show request in progress, inLoad a load
 * in flight, isLoaded that an ad arrived since the last load began and has not been shown, and
 * loadCall a show deferred until the load finishes.
 */
public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private AppActivity mActivity;
    private MMAdFullScreenInterstitial mInterstitialAd;
    private String posId;

    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    private ValueCallback<JSONObject> callBack = null;
    private boolean isShow = false;
    private boolean isLoaded = false;
    private boolean inLoad = false;
    private Runnable loadCall;

    /**
     * Millisecond time at which the last load began. It starts at 0, so the first load and the
     * first show are never throttled.
     */
    private long loadTime;

    public InterstitialAd(AppActivity activity, String posId) {
        mActivity = activity;
        this.posId = posId;
        loadTime = 0;
    }

    /**
     * Reports a result to the game as {"msg":"close","result":...}; "1" means the ad closed or was
     * clicked, "0" means nothing was shown. It does nothing until showInterstitial has stored a
     * callback, and clears that callback once it reports.
     */
    public void callBackGame(String result) {
        JSONObject js = new JSONObject();
        try {
            js.put("msg", "close");
            js.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callBack != null)
            callBack.onReceiveValue(js);
        callBack = null;
    }

    public void initInterstitial(){
        // A null slot id is replaced before the SDK object is built, and the replacement stays for
        // later loads.
        if (posId == null)
            posId = "YOUR_DEFAULT_POS_ID";
        // A fresh SDK object is created and its onCreate is called on every load, before requestAd
        // uses it.
        mInterstitialAd = new MMAdFullScreenInterstitial(mActivity, posId);
        mInterstitialAd.onCreate();
    }

    public void loadInterstitial(){
        // The check includes the 30000 boundary. Example: a load began at t=100000. A call at
        // t=120000 gives 20000 and is skipped, while a call at t=130001 gives 30001 and loads.
        if (System.currentTimeMillis() - loadTime <= 30000){
            Log.e(TAG,"插屏时间加载间隔不足30秒");
        }else {
            Log.e(TAG,"加载插屏 ");
            // isLoaded is cleared before the request, so a show that arrives during the load does
            // not pick up the previous ad.
            isLoaded = false;
            inLoad = true;
            // The time is stamped before the request, so a failed load still blocks a new one for
            // 30 seconds.
            loadTime = System.currentTimeMillis();
            initInterstitial();
            requestAd();
        }
    }

    /**
     * mInterstitialAd must already be set up by initInterstitial; loadInterstitial calls the two
     * in that order.
     */
    public void requestAd(){
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(mActivity);
        //加载插屏广告
        mInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
    }



    /**
     * This expects mAd to hold a loaded ad. The listener is attached before showing, so that
     * close, click and render failure reach callBackGame.
     */
    public void showAd(){
        mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                MLog.e(TAG,"关闭插屏广告");
                isShow = false;
                callBackGame("1");
                mActivity.HideVirtualBar();
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                MLog.e(TAG,"插屏图片广告显示");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                MLog.e(TAG,"视频插屏广告显示");

            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                MLog.e(TAG,"视频插屏广告跳过");
                // A skip only clears isShow. The result is left to the other callbacks.
                isShow = false;
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                MLog.e(TAG,"点击插屏广告");
                // A click reports "1" and clears the callback, so a later close finds no callback
                // and reports nothing more.
                isShow = false;
                callBackGame("1");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                MLog.e(TAG,"插屏广告显示失败:"+code+"msg:"+msg);
                callBackGame("0");
                isShow = false;
            }
        });
        // Clearing isLoaded stops the 30-second path in showInterstitial from showing this ad a
        // second time.
        isLoaded = false;
        mAd.getValue().showAd(mActivity);
    }


    public void showInterstitial(final ValueCallback<JSONObject> callback) {

        // While a show is in progress, the request is answered with "0" through the callback
        // already stored, and the new callback is not kept.
        if (isShow) {
            JSONObject js = new JSONObject();
            try {
                js.put("msg", "close");
                js.put("result", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.callBack.onReceiveValue(js);
            return;
        }

        // The callback and isShow are set before branching, so the load listener can report
        // through callBackGame on any path.
        callBack = callback;
        isShow = true;

        // A load is already running, so the show is parked in loadCall. The load listener runs it
        // and posts showAd to the UI thread.
        if (inLoad){
            loadCall = new Runnable() {
                @Override
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAd();
                        }
                    });
                }
            };
        }else {
            // This is inside the throttle window with no load running, so no new load is allowed.
            // Example: an ad loaded 10 s ago and not yet shown has isLoaded true and is shown;
            // otherwise the game gets "0".
            if (System.currentTimeMillis() - loadTime <= 30000){
                if (!isLoaded){
                    isShow = false;
                    callBackGame("0");
                }else {
                    Log.e(TAG,"插屏时间加载间隔不足30秒");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAd();
                        }
                    });
                }
            }else {
                // More than 30 seconds have passed, so a new load is started, which sets inLoad
                // and clears isLoaded. The show is deferred through loadCall.
                Log.e(TAG,"重新加载插屏");
                loadInterstitial();
                loadCall = new Runnable() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAd();
                            }
                        });
                    }
                };
            }
        }
    }


    /**
     * 广告加载监听类
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            // A load failure clears inLoad, answers "0" to any waiting show, and drops the
            // deferred show.
            inLoad = false;
            // 广告加载失败的错误码
            MLog.e(TAG,"Interstitial requsetAd fail"+error);
            callBackGame("0");
            isShow = false;
            loadCall = null;
        }

        @Override
        public void onFullScreenInterstitialAdLoaded(final MMFullScreenInterstitialAd fullScreenInterstitialAd) {
            inLoad = false;
            // A null ad is handled like a failure. Execution then falls through to clear isShow.
            if (fullScreenInterstitialAd == null) {
                MLog.e(TAG,"Interstitial requsetAd null");
                callBackGame("0");
                loadCall = null;
            } else {
                isLoaded = true;
                mAd.setValue(fullScreenInterstitialAd);
                // A deferred show runs and returns early, which leaves isShow true until an
                // interaction callback clears it. A plain preload falls through and resets isShow.
                if (loadCall != null){
                    loadCall.run();
                    loadCall = null;
                    return;
                }
            }
            isShow = false;
        }

    };
}
