/*
 * Manages a rewarded video for the game. The constructor starts a preload. playVideo shows a ready
 * ad, or sets autoPlay so that the next load shows the ad on arrival. Every outcome passes through
 * callBackGame, which reports "1" on close or "3" on a load or display failure, and then starts
 * the next preload. isLoaded and autoPlay are the only state linking play requests to load
 * results.
 */
package org.cocos2dx.javascript.zhise.ad;

import android.arch.lifecycle.MutableLiveData;
import android.webkit.ValueCallback;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAd {

    private static final String TAG = "VideoAd";

    private AppActivity mActivity;
    private MMAdRewardVideo mAdRewardVideo;

    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private ValueCallback<JSONObject> callBack = null;

    private boolean isLoaded = false;
    /**
     * This is set when play is requested before an ad is ready. The load listener reads it and
     * clears it.
     */
    private boolean autoPlay = false;

    public VideoAd(AppActivity activity) {
        mActivity = activity;
        initVideo();
    }

    /**
     * A null result is mapped to "3", the failure code. Reporting also clears the callback and
     * autoPlay, resets isLoaded and preloads the next ad, so every show consumes exactly one load.
     */
    public void callBackGame(String result) {
        if (result == null)
            result = "3";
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
        autoPlay = false;
        isLoaded = false;
        initVideo();
    }


    public void initVideo(){
        // Each call replaces the SDK object and issues a new load with the shared listener.
        mAdRewardVideo = new MMAdRewardVideo(mActivity,"YOUR_REWARD_VIDEO_POS_ID");
        //上层Activity的生命周期onCreate
        mAdRewardVideo.onCreate();
        requestAd();
    }

    public void playVideo(ValueCallback<JSONObject> callback) {

        // The callback is stored before branching, replacing any earlier one that had not yet
        // reported.
        callBack = callback;

        if (isLoaded){
            showAd();
        }else {
            // The ad is not ready, so the flag is set and a fresh load begins. The listener then
            // shows the ad when it arrives.
            autoPlay = true;
            initVideo();
        }
    }

    public void requestAd(){
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setRewardVideoActivity(mActivity);//设置视频广告的activity
        //加载激励视频广告
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    public void showAd(){
        // This expects mAd to hold an ad. Only close and error report; reward, skip, click and
        // completion report nothing.
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                MLog.e(TAG,"视频广告显示成功");
            }

            @Override
            public void onAdError(MMRewardVideoAd ad,MMAdError error) {
                MLog.e(TAG,"视频广告显示失败"+error);
                // Reporting "3" also starts the next preload through callBackGame.
                callBackGame("3");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                MLog.e(TAG,"视频广告关闭");
                // A close reports "1" whether or not onAdReward fired.
                callBackGame("1");
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward data) {
                MLog.e(TAG,"视频广告奖励");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                MLog.e(TAG,"视频广告跳过");
            }
        });
        mAd.getValue().showAd(mActivity);
    }

    /**
     * 广告加载的监听类
     */
    private MMAdRewardVideo.RewardVideoAdListener  mRewardVideoAdListener  = new MMAdRewardVideo.RewardVideoAdListener () {
        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            // 广告加载失败的错误码
            MLog.e(TAG,"RewardVideoAd requsetAd error" + error);
            // A load failure reports "3" to a waiting play request, if any, and then reloads. A
            // persistent error therefore keeps retrying.
            callBackGame("3");
        }

        @Override
        public void onRewardVideoAdLoaded(final MMRewardVideoAd ad) {
            if(ad != null){
                // The ad is stored even on the autoPlay path, because showAd reads it from mAd.
                mAd.setValue(ad);
                // The autoPlay path shows the ad immediately and leaves isLoaded false, because this
                // ad is consumed.
                if (autoPlay){
                    autoPlay = false;
                    showAd();
                }else {
                    isLoaded = true;
                }
            }else{
                MLog.e(TAG,"RewardVideoAd requsetAd null");
                // A null ad is treated as a load failure: it reports "3" and reloads.
                callBackGame("3");
            }
        }
    };


}
