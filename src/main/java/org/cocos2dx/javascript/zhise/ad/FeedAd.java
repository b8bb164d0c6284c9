/*
 * Base class for self-rendered feed ads that holds the activity and turns SDK numeric codes and
 * image lists into readable strings, which FeedBannerAd uses for its load log.
 */
package org.cocos2dx.javascript.zhise.ad;

import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.cocos2dx.javascript.AppActivity;

public class FeedAd {

    protected AppActivity mActivity;

    public FeedAd(AppActivity appActivity){
        mActivity = appActivity;
    }

    /**
     * Codes 1, 2 and 4 get labels; any other code keeps the default label.
     */
    public String getAdStyleName(int style) {
        String styleName = "未知";
        if (style == 1) { //大图
            styleName = "大图";
        } else if (style == 2) {
            styleName = "小图";
        } else if (style == 4) {
            styleName = "组图";
        }
        return styleName;
    }

    /**
     *  获取图片url
     */
    public String getImageUrl(MMFeedAd ad) {
        // Each image URL is followed by a newline; an empty image list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (MMAdImage image : ad.getImageList()) {
            sb.append(image.getUrl() + "\n");
        }
        return sb.toString();
    }

    /**
     * Codes 1 to 4 get names; any other code returns unknown.
     */
    public String getInteractType(int type) {
        String interactType = "unknown";
        if (type == 2) {
            interactType = "webpage";
        } else if (type == 1) {
            interactType = "download";
        } else if (type == 4) {
            interactType = "makecall";
        } else if (type == 3) {
            interactType = "deeplink";
        }
        return interactType;
    }
}
