/*
 * Loads a single feed ad from the mediation SDK when the game side asks for one, draws it into
 * native views owned by AppActivity, and reports outcomes through a JSON callback. showFeedAd
 * stores the display flags and the callback, sets inLoad, builds a fresh MMAdFeed and calls
 * requestAd. onFeedAdLoaded keeps the first ad in mAd and passes it to renderNative, which toggles
 * and sizes the close buttons, registers views with the SDK and fills in text and images.
 * Close-button clicks and ad clicks report "1", and load or render errors report "0". The inLoad
 * and isShow flags let closeFeedAd cancel a pending load and skip teardown when nothing is on
 * screen.
 */
package org.cocos2dx.javascript.zhise.ad;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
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
import org.json.JSONException;
import org.json.JSONObject;

public class FeedNativeAd {
    /**
     * Host activity that owns every container and button view this class shows, hides and resizes.
     */
    private AppActivity mActivity;
    /**
     * Holds the ad being rendered. onFeedAdLoaded sets it before calling renderNative, which reads
     * it back for registerView, and closeFeedAd destroys it. MutableLiveData.setValue must run on
     * the main thread.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<MMFeedAd>();
    /**
     * Written only when a load returns an empty list, with error code -100.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<MMAdError>();
    private MMAdFeed mmAdFeed;
    /**
     * These three display flags come from showFeedAd's JSON and are never reset, so a key that is
     * missing from a later request keeps its previous value.
     */
    private boolean isXWudian = false;
    private boolean isGreenWudian = false;
    private boolean isMiniClose=false;
    /**
     * Receives every click and error report. Each showFeedAd call replaces it, and reports are
     * dropped while it is null.
     */
    private ValueCallback<JSONObject> callBack = null;
    /**
     * True from showFeedAd until a load result arrives or closeFeedAd runs. onFeedAdLoaded
     * discards results while it is false, so closing during a load cancels the display.
     */
    private boolean inLoad = false;
    /**
     * Set by renderNative. closeFeedAd uses it to skip destroying and hiding when nothing is on
     * screen.
     */
    private boolean isShow = false;

    public FeedNativeAd(AppActivity app) {
        mActivity = app;
    }

    /**
     * Maps the pattern type to a label for the load log. Only 1, 2 and 4 are named; any other
     * value, 3 and 5 included, gives the fallback string.
     */
    private String getAdStyleName(int type) {
        if (type == 1) {
            return "大图";
        }
        if (type == 2) {
            return "小图";
        }
        if (type == 4) {
            return "组图";
        }
        return "未知";
    }

    /**
     * Joins every image URL of the ad, each followed by a newline, for the load log. An ad with no
     * images gives an empty string.
     */
    private String getImageUrl(MMFeedAd ad) {
        StringBuilder sb = new StringBuilder();
        for (MMAdImage image : ad.getImageList()) {
            sb.append(image.getUrl() + "\n");
        }
        return sb.toString();
    }

    /**
     * Turns interaction types 1 to 4 into labels for the load log; any other code stays "unknown".
     */
    private String getInteractType(int type) {
        String interactType = "unknown";
        switch (type) {
            case 1:
                interactType = "download";
                break;
            case 2:
                interactType = "webpage";
                break;
            case 3:
                interactType = "deeplink";
                break;
            case 4:
                interactType = "makecall";
                break;
        }
        return interactType;
    }

    /**
     * Always clears inLoad first, so a pending load result is ignored even when nothing is shown
     * yet and the method returns early. Otherwise it destroys the current ad and hides both
     * containers, leaving feedNativeContent untouched. It sends no report itself; callers do that.
     */
    public void closeFeedAd() {
        inLoad = false;
        if(!isShow){
            return;
        }
        isShow=false;
        // mAd is built in its initializer, so only its value can be null here, for example when
        // close runs before any ad has loaded.
        if (mAd != null) {
            MMFeedAd value = mAd.getValue();
            if (value != null) {
                value.destroy();
            }
        }
        mActivity.feedNativeCloseContainer.setVisibility(View.INVISIBLE);
        mActivity.feedWudianNativeContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends {"msg":"click","result":type} to the stored callback: "1" for close or ad clicks, "0"
     * for load and render errors.
     */
    public void clickCallBack(String type) {
        JSONObject data = new JSONObject();
        try {
            data.put("msg", "click");
            data.put("result", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callBack != null) {
            callBack.onReceiveValue(data);
        }
    }

    /**
     * requestAd relies on this having run, because it calls load on mmAdFeed.
     */
    public void initAd() {
        mmAdFeed = new MMAdFeed(mActivity, Constant.Feed_POS_ID);
        mmAdFeed.onCreate();
    }

    /**
     * Entry point for a show request. Each call replaces mmAdFeed with a new instance and starts a
     * new load.
     */
    public void showFeedAd(JSONObject data, ValueCallback<JSONObject> callBack) {
        if (data != null) {
            // The keys are read in order inside one try, so the first missing or non-boolean key
            // skips the rest. For example, data holding only "isXWudian" updates that flag and
            // leaves the other two as they were.
            try {
                isXWudian=data.getBoolean("isXWudian");
                isGreenWudian=data.getBoolean("isGreeenWudian");
                isMiniClose=data.getBoolean("isMiniClose");
            } catch (Exception e) {

            }
        }
        this.callBack = callBack;
        inLoad = true;
        this.initAd();
        this.requestAd();
    }

    /**
     * Draws the loaded ad with the close-button layout chosen by the three flags.
     */
    public void renderNative(MMFeedAd ad) {
        Log.d("zhise_app_print", "feedad加载成功准备展示:"+isGreenWudian+" , "+isXWudian+" , "+isMiniClose);
        // Set before drawing so that closeFeedAd, when called from any listener below, actually
        // tears the ad down.
        isShow=true;
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mActivity.feedNativeContent);
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(mActivity.feedWudianNativeCTAView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        mActivity.feedNativeContent.setVisibility(View.VISIBLE);
        mActivity.feedWudianNativeContainer.setVisibility(View.VISIBLE);
        mActivity.feedNativeCloseContainer.setVisibility(View.VISIBLE);
        // In green mode closeBtnImg is hidden and the creative image is shown. Otherwise the
        // reverse holds, and closeBtnImg closes the ad and reports "1".
        if (isGreenWudian) {
            mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtnImg).setVisibility(View.INVISIBLE);
            mActivity.feedWudianNativeContainer.findViewById(R.id.mo_ad_creative).setVisibility(View.VISIBLE);
        }else{
            mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtnImg).setVisibility(View.VISIBLE);
            mActivity.feedWudianNativeContainer.findViewById(R.id.mo_ad_creative).setVisibility(View.INVISIBLE);
            ImageButton closeBtn = mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtnImg);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFeedAd();
                    clickCallBack("1");
                }
            });
        }

        // The same switch is applied to closeBtn and closeWudiang. Only the non-X branch attaches
        // a close-and-report listener, to closeBtn.
        if(isXWudian){
            mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn).setVisibility(View.INVISIBLE);
            mActivity.feedWudianNativeContainer.findViewById(R.id.closeWudiang).setVisibility(View.VISIBLE);

        }else{
            mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn).setVisibility(View.VISIBLE);
            mActivity.feedWudianNativeContainer.findViewById(R.id.closeWudiang).setVisibility(View.INVISIBLE);
            ImageButton closeBtn = mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("zhise_app_print", "x按钮点击");
                    closeFeedAd();
                    clickCallBack("1");
                }
            });
        }
        // Both close targets get the same square size, in pixels, since LayoutParams width and
        // height are pixel values. The size is 40 by default and 30 when isMiniClose is set, so a
        // mini close makes closeBtn and closeWudiang both 30x30.
        int cw=40;
        if(isMiniClose){
            cw=30;
        }
        mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn).getLayoutParams().width=cw;
        mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn).getLayoutParams().height=cw;

        mActivity.feedWudianNativeContainer.findViewById(R.id.closeWudiang).getLayoutParams().width=cw;
        mActivity.feedWudianNativeContainer.findViewById(R.id.closeWudiang).getLayoutParams().height=cw;

        // mAd's value is the same object as ad, because onFeedAdLoaded sets mAd just before
        // calling here. feedNativeContent is the click view and feedWudianNativeCTAView is the CTA
        // view.
        mAd.getValue().registerView(mActivity, mActivity.feedWudianNativeContainer, mActivity.feedNativeContent, clickViews, ctaViews, params, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                Log.d("zhise_app_print", "自渲染广告被点击");
                closeFeedAd();
                clickCallBack("1");
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                clickCallBack("0");
                Log.d("zhise_app_print", "自渲染广告错误：" + mmAdError.errorCode + mmAdError.errorMessage);
            }

            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                Log.d("zhise_app_print", "自渲染广告展示成功");
            }
        }, null);

        // Fills the creative, description, brand, SDK logo and CTA views inside
        // feedWudianNativeContainer from the ad's fields.
        View nativeAdContainer = mActivity.feedWudianNativeContainer;
        ImageView adLogo = nativeAdContainer.findViewById(R.id.mo_ad_creative);
        Glide.with(mActivity).load(R.drawable.codersky).into(adLogo);
        TextView textView = nativeAdContainer.findViewById(R.id.mo_ad_desc);
        textView.setText(ad.getDescription());
        //品牌名
        TextView brandView = nativeAdContainer.findViewById(R.id.mo_brand_name);
        brandView.setText(ad.getBrand());
        //小米广告logo
        ImageView adlogoView = nativeAdContainer.findViewById(R.id.mo_xiaomi_logo);
        Bitmap adBitmap = ad.getAdLogo();
        adlogoView.setImageBitmap(adBitmap);
        //跳转按钮文案
        TextView ctaTextView = nativeAdContainer.findViewById(R.id.mo_cta_button);
        // An empty CTA text keeps whatever text the view already had, whether from the layout or
        // from an earlier ad.
        if (!TextUtils.isEmpty(ad.getCTAText())) {
            ctaTextView.setText(ad.getCTAText());
        }
        ImageView imageView = nativeAdContainer.findViewById(R.id.mo_ad_image_group);
        // Hidden first, so the image shows only for a large single-image ad that has at least one
        // image; every other pattern leaves it hidden.
        imageView.setVisibility(View.INVISIBLE);
        int patternType = ad.getPatternType();
        String type = "未知";
        switch (patternType) {
            case 1:
                type = "NATIVE_LARGE_1_IMAGE";
                Log.d("zhise_app_print", type);
                // With an empty image list a toast is shown and the image view stays hidden.
                if(ad.getImageList().size()>0){
                    Glide.with(mActivity).load(ad.getImageList().get(0).getUrl()).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(mActivity, "图片url为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                type = "NATIVE_SMALL_1_IMAGE";
                Log.d("zhise_app_print", type);
                break;
            case 3:
                type = "NATIVE_SMALL_1_LARGE_1_IMAGE";
                Log.d("zhise_app_print", type);
                break;
            case 5:
                type = "NATIVE_VIDEO";
                Log.d("zhise_app_print", type);
                break;
        }
    }

    /**
     * Alternative renderer that always hides closeBtnImg and shows closeBtn with a
     * close-and-report-"1" listener. closeBtn is 100 pixels square when isXWudian is set and 130
     * otherwise. Unlike renderNative, it sets no brand text and does not toggle mo_ad_creative or
     * closeWudiang.
     */
    public void renderWudianNative(MMFeedAd ad) {
        Log.d("zhise_app_print", "feedad加载成功准备展示");
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mActivity.feedNativeContent);
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(mActivity.feedWudianNativeCTAView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        mActivity.feedNativeContent.setVisibility(View.VISIBLE);
        mActivity.feedNativeCloseContainer.setVisibility(View.VISIBLE);
        mActivity.feedWudianNativeContainer.setVisibility(View.VISIBLE);

        mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtnImg).setVisibility(View.INVISIBLE);


        mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn).setVisibility(View.VISIBLE);
        if(isXWudian){
            mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn).getLayoutParams().width=100;
            mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn).getLayoutParams().height=100;
        }else{
            mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn).getLayoutParams().width=130;
            mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn).getLayoutParams().height=130;
        }
        ImageButton closeBtn = mActivity.feedNativeCloseContainer.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFeedAd();
                clickCallBack("1");
            }
        });
        // Registers the same click and CTA views and the same listener behavior as renderNative: a
        // click closes and reports "1", an error reports "0".
        mAd.getValue().registerView(mActivity, mActivity.feedWudianNativeContainer, mActivity.feedNativeContent, clickViews, ctaViews, params, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                Log.d("zhise_app_print", "自渲染广告被点击");
                closeFeedAd();
                clickCallBack("1");
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                clickCallBack("0");

                Log.d("zhise_app_print", "自渲染广告错误：" + mmAdError.errorCode + mmAdError.errorMessage);
            }

            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                Log.d("zhise_app_print", "自渲染广告展示成功");
            }
        }, null);

        View nativeAdContainer = mActivity.feedWudianNativeContainer;
        ImageView adLogo = nativeAdContainer.findViewById(R.id.mo_ad_creative);
        Glide.with(mActivity).load(R.drawable.codersky).into(adLogo);
        TextView textView = nativeAdContainer.findViewById(R.id.mo_ad_desc);
        textView.setText(ad.getDescription());
        //小米广告logo
        ImageView adlogoView = nativeAdContainer.findViewById(R.id.mo_xiaomi_logo);
        Bitmap adBitmap = ad.getAdLogo();
        adlogoView.setImageBitmap(adBitmap);
        //跳转按钮文案
        TextView ctaTextView = nativeAdContainer.findViewById(R.id.mo_cta_button);
        if (!TextUtils.isEmpty(ad.getCTAText())) {
            ctaTextView.setText(ad.getCTAText());
        }
        // This view is not hidden first here, so it keeps its earlier visibility unless a
        // pattern-1 ad with images makes it visible.
        ImageView imageView = nativeAdContainer.findViewById(R.id.mo_ad_image_group);
        int patternType = ad.getPatternType();
        String type = "未知";
        switch (patternType) {
            case 1:
                type = "NATIVE_LARGE_1_IMAGE";
                Log.d("zhise_app_print", type);
                if(ad.getImageList().size()>0){
                    Glide.with(mActivity).load(ad.getImageList().get(0).getUrl()).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(mActivity, "图片url为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                type = "NATIVE_SMALL_1_IMAGE";
                Log.d("zhise_app_print", type);
                break;
            case 3:
                type = "NATIVE_SMALL_1_LARGE_1_IMAGE";
                Log.d("zhise_app_print", type);
                break;
            case 5:
                type = "NATIVE_VIDEO";
                Log.d("zhise_app_print", type);
                break;
        }
    }

    /**
     * Asks for exactly one ad with a 240x240 image size. Results arrive through the listener
     * below.
     */
    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;
        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                inLoad = false;
                clickCallBack("0");
                Log.d("zhise_app_print", "onFeedAdLoadError：" + mmAdError.errorMessage);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // Drops results for a load that closeFeedAd cancelled or that has already been
                // handled.
                if(!inLoad){
                    return;
                }
                inLoad = false;
                Log.d("zhise_app_print", "onFeedAdLoaded");
                if (list == null || list.size() == 0) {
                    // An empty result sets mAdError and reports "0", like a load error.
                    mAdError.setValue(new MMAdError(-100));
                    clickCallBack("0");
                } else {
                    // Only the first ad is used, even if the list holds more. It is stored before
                    // renderNative runs because that method reads mAd.
                    mAd.setValue(list.get(0));

                    MMFeedAd mmFeedAd = list.get(0);
                    // Builds a multi-line summary of the ad's fields for the debug log only; it
                    // has no effect on rendering.
                    StringBuilder message = new StringBuilder();
                    message.append("广告标题：" + mmFeedAd.getTitle() + "\n");
                    message.append("广告描述:" + mmFeedAd.getDescription() + "\n");
                    message.append("广告主图：" + getImageUrl(mmFeedAd) + "\n");
                    message.append("广告标识：" + mmFeedAd.getBrand() + "\n");
                    message.append("操作按钮文案：" + mmFeedAd.getCTAText() + "\n");
                    message.append("广告图标：" + mmFeedAd.getIcon() + "\n");
                    message.append("广告类别：" + mmFeedAd.getPatternType() + "\n");
                    message.append(getAdStyleName(mmFeedAd.getPatternType()) + "\n");
                    message.append("广告类型：" + getInteractType(mmFeedAd.getInteractionType()) + "\n");
                    Log.d("zhise_app_print", "广告内容：\n" + message.toString());
                    renderNative(mmFeedAd);
                }
            }
        });
    }
}
