// Stand-in for the Xiaomi mediation ad SDK's feed ad, which the app draws itself: plain texts,
// one image (a framework drawable, so nothing is fetched), no icon and no logo, pattern type 1
// (one large image), interaction type 2 (web page). registerView reports it shown.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    public String getTitle() {
        return "Stand-in ad";
    }

    public String getDescription() {
        return "An ad from the ad SDK stand-in";
    }

    public String getBrand() {
        return "Stand-in";
    }

    public String getCTAText() {
        return "Open";
    }

    public MMAdImage getIcon() {
        return null;
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage("android.resource://android/drawable/ic_menu_gallery"));
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public int getPatternType() {
        return 1;
    }

    public int getInteractionType() {
        return 2;
    }

    public void registerView(Context context, ViewGroup container, View content, List<View> clickViews,
                             List<View> customViews, FrameLayout.LayoutParams logoParams,
                             FeedAdInteractionListener listener, Object videoListener) {
        listener.onAdShown(this);
    }

    public void destroy() {
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
