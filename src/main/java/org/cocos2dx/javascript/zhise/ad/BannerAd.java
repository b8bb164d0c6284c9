/*
 * Shows and hides one SDK banner inside the activity's banner container, starting a new load at
 * most once per 30 seconds. showBanner either starts a load, creating a fresh MMAdBanner through
 * initAd and then calling loadAd, or, inside the 30-second window, only makes the container
 * visible again when a banner is held. The load listener shows the banner and then runs the
 * pending loadCall, which re-enters showBanner on the UI thread. hideBanner only hides the
 * container.
 */
package org.cocos2dx.javascript.zhise.ad;

import android.util.Log;
import android.view.View;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * Banner lifecycle driven by three flags: isShow is set before any load starts, inLoad is held
 * from a load request until the SDK answers, isLoaded marks that a banner is held for reuse.
 */
public class BannerAd {
    private static final String TAG = "BannerAd";
    private MMAdBanner mAdBanner;
    /**
     * Wall-clock milliseconds when the last load started; 0 at construction, so the first
     * showBanner always loads, because the current time minus 0 is far above 30000.
     */
    private long loadTime;
    private MMBannerAd mBannerAd;
    private boolean isShow = false;//是否正在展示中
    private boolean isLoaded = false;//是否已加载
    private boolean inLoad = false;//是否正在加载中
    //回调
    private Runnable loadCall = null;

    private AppActivity mActivity;
    public BannerAd(AppActivity activity){
        this.mActivity = activity;
        loadTime = 0;
    }

    /**
     * Uses mAdBanner, so initAd must run first; both listener outcomes clear inLoad.
     */
    private void loadAd(){
        MMAdConfig adConfig = new MMAdConfig();
        // 支持Deeplink能力
        adConfig.supportDeeplink = true;
        // 设置本广告位的期望图片尺寸，单位px(像素)
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        // 设置本广告位的视图尺寸
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        // 设置banner容器
        adConfig.setBannerContainer(mActivity.bannerContainer);
        // 设置接入banner的activity
        adConfig.setBannerActivity(mActivity);
        // 加载广告
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                MLog.e(TAG,"banner loaded");
                inLoad = false;
                // An empty result clears isShow, as a load error does, and leaves isLoaded false and
                // loadCall pending, so the next completed load runs the deferred show.
                if (list == null || list.size() <= 0) {
                    isShow = false;
                    return;
                }
                // Only the first banner is kept; showBanner destroys it before the next load.
                mBannerAd = list.get(0);
                isLoaded = true;

                mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(TAG,"banner onAdShow");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.e(TAG,"banner onAdDismissed");
                        // Clearing isShow lets the next showBanner get past its guard, while
                        // isLoaded stays true.
                        isShow = false;
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e(TAG,"banner onAdClicked");
                    }

                    @Override
                    public void onAdRenderFail(int i, String s) {
                        Log.e(TAG,"banner onAdRenderFail:"+i+" msg:"+s);
                        isShow = false;
                    }
                });
                // The deferred show clears isShow and re-enters showBanner, which finds inLoad
                // false and the load under 30 s old, so with isLoaded true it just makes the
                // container visible.
                if(loadCall != null){
                    loadCall.run();
                    loadCall = null;
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError adError) {
                //广告加载失败
                inLoad = false;
                Log.e(TAG, "banner requsetAd fail"+adError);
                isShow = false;
            }

        });
    }


    public void hideBanner() {
        MLog.e(TAG,"hideBanner");
        // Only hides the container and drops a show deferred until the load ends; the banner
        // object stays loaded for reuse.
        if(!isShow){
            return;
        }
        isShow = false;
        loadCall = null;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.bannerContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * showBanner calls this before every load, so each load gets a new MMAdBanner instance.
     */
    public void initAd() {
        //初始化mAdBanner
        mAdBanner = new MMAdBanner(mActivity, "YOUR_BANNER_POS_ID");
        mAdBanner.onCreate();
    }


    public void showBanner() {
        // Repeated calls while shown do nothing until hideBanner, a dismiss or a failure clears
        // isShow.
        if(isShow){
            Log.e("tag","banner正在展示中");
            return;
        }
        isShow = true;

        // A request made during a load is deferred into loadCall, replacing any earlier deferred
        // call.
        if(inLoad){// 在加载中
            loadCall = new Runnable() {
                @Override
                public void run() {
                    isShow = false;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBanner();
                        }
                    });
                }
            };
            return;
        }
        // Example: a call 10 s after a load started takes the else branch; a call 31 s after it
        // starts a new load.
        if(System.currentTimeMillis() - loadTime > 30*1000){
            MLog.e(TAG, "banner loadAd");
            loadTime = System.currentTimeMillis();
            if(mBannerAd!=null){
                mBannerAd.destroy();
            }
            isLoaded = false;
            inLoad = true;
            initAd();
            loadAd();
            // Set after loadAd so the listener's success path can pick it up and finish the show.
            loadCall = new Runnable() {
                @Override
                public void run() {
                    isShow = false;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBanner();
                        }
                    });
                }
            };
        }else{
            MLog.e(TAG, "banner加载间隔时间不足30秒");
            // No banner is held (the last load failed or returned none), so isShow is reset to
            // allow a retry, but no new load starts until 30 s have passed.
            if(!isLoaded){
                isShow = false;
            }else{
                // Reuses the held banner by undoing the INVISIBLE set by hideBanner.
                mActivity.bannerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

}
