/*
 * Loads one self-rendered feed ad and draws it into the activity's feed banner views. showFeedAd
 * destroys the previous ad, sets inLoad, creates a new MMAdFeed and calls requestAd. The load
 * listener stores the first ad in mAd, logs its fields and calls renderAd, which registers the
 * views with the SDK, makes the content visible and fills it through showData2Views. closeFeedAd,
 * also bound to the close button, destroys the ad, clears inLoad and hides the content, so a load
 * answer arriving later is ignored.
 */
package org.cocos2dx.javascript.zhise.ad;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.zhise.util.Constant;

public class FeedBannerAd extends FeedAd{
    private static final String AD_LOG_TAG = "zhise_app_print";

    /**
     * Holds the current ad; the load listener writes it with setValue, which LiveData only allows
     * on the main thread.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    /**
     * Receives an MMAdError with code -100 when a load returns no ads.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdFeed mmAdFeed;

    /**
     * Set by showFeedAd and cleared by either load outcome or closeFeedAd; onFeedAdLoaded drops
     * any result while it is false.
     */
    private boolean inLoad = false;//是否正在加载中
    /**
     * Set only by renderAd, so closeFeedAd does nothing before an ad has been drawn.
     */
    private boolean isShow = false;//是否正在展示中

    private TextView feedCTAView;//banner的跳转按钮
    private View feedContent;
    private ViewGroup feedContainer;

    /**
     * The views come from the activity as they are; renderAd checks the container and content for
     * null before use.
     */
    public FeedBannerAd(AppActivity appActivity){
        super(appActivity);
        //初始化banner的视图
        feedContent = mActivity.feedBannerContent;
        feedContainer = mActivity.feedBannerContainer;
        feedCTAView = mActivity.feedBannerCTAView;
    }

    /**
     * The destroyed ad stays in mAd until the next load replaces it.
     */
    public void closeFeedAd() {
        if(!isShow){
            return;
        }
        isShow = false;
        Log.d(AD_LOG_TAG, "closeFeedAd Banner");
        inLoad = false;
        MMFeedAd ad = mAd.getValue();
        if (ad != null)
            ad.destroy();
        //隐藏自渲染视图
        feedContent.setVisibility(View.INVISIBLE);
    }

    public void initAd(){
        mmAdFeed = new MMAdFeed(mActivity, Constant.Feed_Banner_POS_ID);
        mmAdFeed.onCreate();
    }

    /**
     * Registration uses the ad held in mAd, while the drawing uses the argument; requestAd passes
     * the same object to both.
     */
    public void renderAd(MMFeedAd ad) {
        Log.d(AD_LOG_TAG, "feedad加载成功准备展示");
        List<View> clickViews = new ArrayList<>();//可点击的view列表
        List<View> customViews = new ArrayList<>();//支持自定义点击的view列表
        //将需要点击的view添加进去进行绑定即可
        clickViews.add(feedContent);//所有的都可以点击，也可以只想底部点击，这样其余在不能点击
        //可重写按钮等view进行事件的触发
        customViews.add(feedCTAView);

        // A 0 by 0 size is passed as the logo layout to registerView.
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(0, 0);
        //ad已经被释放
        if (mAd.getValue() == null) {
            Log.e(AD_LOG_TAG,"mAd为空");
            return;
        }
        //Banner没准备好
        if (feedContainer == null) {
            Log.e(AD_LOG_TAG,"feedContainer空");
            return;
        }
        //主内容没准备好
        if (feedContent == null) {
            Log.e(AD_LOG_TAG,"feedContent空");
            return;
        }

        // Clicks anywhere on feedContent are handled by the SDK, and the CTA view is registered as
        // a custom click view.
        mAd.getValue().registerView(mActivity, feedContainer,
                feedContent, clickViews,
                customViews, logoLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {
                        Log.d(AD_LOG_TAG, "自渲染banner广告被点击");
                    }

                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {
                        Log.d(AD_LOG_TAG, "自渲染banner广告展示成功");
                    }

                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError adError) {
                        Log.d(AD_LOG_TAG, "自渲染banner广告错误：" + adError.errorCode + adError.errorMessage);
                    }
                }, null);
        //设置成可见
        feedContent.setVisibility(View.VISIBLE);
        //更改是否展示中标志
        isShow = true;
        //自渲染视图Banner上
        showData2Views(feedContainer, ad);
    }

    /**
     * Looks up each child view by id inside the container, so the container layout must contain
     * all of these ids.
     */
    private void showData2Views( final ViewGroup container, final MMFeedAd ad) {
        //渲染广告描述
        TextView mTextDescription = container.findViewById(R.id.tv_banner_feed_desc);
        mTextDescription.setText(ad.getDescription());
        //渲染广告LOGO
        Bitmap mAdLogo = ad.getAdLogo();
        ImageView mAdLogoView = container.findViewById(R.id.iv_feed_adlogo);
        mAdLogoView.setImageBitmap(mAdLogo);
        //渲染广告按钮文案
        if (!TextUtils.isEmpty(ad.getCTAText())) {
            TextView mBtnAction = container.findViewById(R.id.tv_banner_feed_action);
            mBtnAction.setText(ad.getCTAText());
        }
        //渲染广告icon
        ImageView nativeSmallImg = container.findViewById(R.id.iv_feed_small_img);
        Log.d(AD_LOG_TAG, "NATIVE_SMALL_1_IMAGE");
        // The icon is preferred; the first image from the list is the fallback, and only that
        // branch sets the image view visible.
        if (ad.getIcon() != null) {
            Glide.with(mActivity).load(ad.getIcon().getUrl())
                    .into(nativeSmallImg);
        } else if (ad.getImageList().size() > 0) {
            Glide.with(mActivity).load(ad.getImageList().get(0).getUrl())
                    .into(nativeSmallImg);
            nativeSmallImg.setVisibility(View.VISIBLE);
        } else {
            // With neither an icon nor any image, a toast is shown and the image view is left as
            // it was.
            Toast.makeText(mActivity, "图片url为空", Toast.LENGTH_SHORT).show();
        }

        //点击关闭
        ImageButton mCloseView = container.findViewById(R.id.ib_banner_close);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFeedAd();
            }
        });
    }

    /**
     * Needs initAd to have run, since it uses mmAdFeed; it asks for one 240 by 240 ad.
     */
    public void requestAd() {
        //设置期望宽高
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        // 设置请求的广告个数
        adConfig.adCount = 1;
        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError adError) {
                // Only inLoad is cleared; isShow and any ad still on screen are left as they are.
                inLoad = false;
                Log.d(AD_LOG_TAG, "onFeedAdLoadError：" + adError.errorMessage);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // Drops the result when closeFeedAd has cleared inLoad after this load began.
                if (!inLoad) {
                    return;
                }
                inLoad = false;
                Log.d(AD_LOG_TAG, "onFeedAdLoaded");
                if (list == null || list.size() == 0) {
                    mAdError.setValue(new MMAdError(-100));
                } else {
                    // Only the first ad is used, and it becomes the one renderAd registers.
                    mAd.setValue(list.get(0));
                    MMFeedAd mmFeedAd = list.get(0);
                    //打印广告内容信息
                    String info = "广告标题：" + mmFeedAd.getTitle() +
                            "\n" +
                            "广告描述:" +
                            mmFeedAd.getDescription() +
                            "\n" +
                            "广告主图：" +
                            getImageUrl(mmFeedAd) +
                            "\n" +
                            "广告标识：" +
                            mmFeedAd.getBrand() +
                            "\n" +
                            "操作按钮文案：" +
                            mmFeedAd.getCTAText() +
                            "\n" +
                            "广告图标：" +
                            mmFeedAd.getIcon() +
                            "\n" +
                            "广告类别：" +
                            mmFeedAd.getPatternType() +
                            "\n" +
                            getAdStyleName(mmFeedAd.getPatternType()) +
                            "\n" +
                            "广告类型：" +
                            getInteractType(mmFeedAd.getInteractionType()) + "\n";
                    Log.d(AD_LOG_TAG, "广告内容：" + "\n" + info);
                    // Draws straight after a successful load, so every completed showFeedAd load
                    // ends on screen.
                    renderAd(mmFeedAd);
                }
            }
        });
    }

    /**
     * Has no isShow guard, so calling it while an ad is shown destroys that ad before the new one
     * arrives, and isShow stays true.
     */
    public void showFeedAd(){
        //先销毁旧广告
        MMFeedAd adOld = mAd.getValue();
        if(adOld!=null){
            adOld.destroy();
        }

        //标记为加载中
        inLoad = true;
        //初始化
        initAd();
        //执行渲染请求
        requestAd();
    }
}
