/*
 * Shows a template ad inside the activity's nativeContainer and tracks when it was dismissed.
 * showNative rebuilds the SDK object and requests an ad, unless the last ad was dismissed within
 * the past 30 seconds. A successful load shows the first ad at once, and closeNative destroys the
 * current ad.
 */
package org.cocos2dx.javascript.zhise.ad;

import android.arch.lifecycle.MutableLiveData;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class NativeAd {

    private static final String TAG = "NativeAd";

    private AppActivity mActivity;
    private MMAdTemplate nativeAd;

    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();

    /**
     * This is set only when an ad is dismissed. It starts at 0, so the first showNative always
     * proceeds.
     */
    private long closeTime;

    public NativeAd(AppActivity activity) {
        mActivity = activity;
        closeTime = 0;
    }

    public void closeNative() {
        MLog.e(TAG,"原生广告销毁1");
        // mAd stays empty until the first successful load, so closeNative may run before any ad
        // exists.
        MMTemplateAd ad = mAd.getValue();
        if (ad != null)
            ad.destroy();
    }

    public void initAd(){
        // This must run before requestAd, which uses nativeAd. showNative keeps that order.
        nativeAd = new MMAdTemplate(mActivity, "YOUR_NATIVE_POS_ID");
        nativeAd.onCreate();
    }

    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setTemplateContainer(mActivity.nativeContainer);
        nativeAd.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                // 广告加载失败的错误码
                MLog.e(TAG, "native requsetAd fail" + error);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // Only the first ad of the list is kept and shown. A null or empty list is only
                // logged.
                if (list != null && !list.isEmpty()) {
                    mAd.setValue(list.get(0));
                    showAd();
                } else {
                    MLog.e(TAG, "native requsetAd null");
                }
            }
        });
    }

    /**
     * This expects mAd to be set. It is reached from the load callback right after setValue.
     */
    public void showAd(){
        MLog.e(TAG,"requsetAd  success  and showAd");
        mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdDismissed() {
                //广告关闭回调
                MLog.e(TAG,"原生广告关闭");
                // Dismissal stamps the time that showNative throttles against.
                closeTime = System.currentTimeMillis();
            }

            @Override
            public void onAdShow() {
                //广告曝光回调
                MLog.e(TAG,"原生广告展示成功");
            }

            @Override
            public void onAdClicked() {
                //广告点击回调
                MLog.e(TAG,"点击原生广告");
            }

            @Override
            public void onAdLoaded() {
                MLog.e(TAG,"原生广告加载成功");
            }

            @Override
            public void onAdRenderFailed() {
                MLog.e(TAG,"原生广告渲染失败");
            }

            @Override
            public void onError(MMAdError error) {
                //广告异常回调，回调中携带了错误码以及错误信息
                MLog.e("TemplateAdFragment", "code = " + error.errorCode + "msg = " + error.errorMessage);
            }
        });
    }


    public void showNative() {
        // Example: an ad dismissed at t=50000 and a call at t=70000 give 20000, which is at most
        // 30000, so nothing is loaded.
        if (System.currentTimeMillis() - closeTime <= 30000){
            MLog.e(TAG,"原生间隔不足30秒");
            return;
        }
        MLog.e(TAG,"showNative~~~~~~~~~~");
        initAd();
        requestAd();
    }
}
