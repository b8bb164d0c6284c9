// Stand-in for the Xiaomi mediation ad SDK's template ad: showAd puts a placeholder in the
// template container and reports it shown; destroy takes it out.
package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMContainerAd;

public class MMTemplateAd extends MMContainerAd {
    MMTemplateAd(ViewGroup container) {
        super(container);
    }

    public void showAd(TemplateAdInteractionListener listener) {
        showPlaceholder();
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdDismissed();

        void onAdShow();

        void onAdClicked();

        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }
}
