// Stand-in for the Xiaomi mediation ad SDK's banner: show puts a placeholder in the banner
// container and reports it shown; destroy takes it out.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMContainerAd;

public class MMBannerAd extends MMContainerAd {
    MMBannerAd(ViewGroup container) {
        super(container);
    }

    public void show(AdBannerActionListener listener) {
        showPlaceholder();
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdRenderFail(int code, String msg);
    }
}
