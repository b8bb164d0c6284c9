// Stand-in for the Xiaomi mediation ad SDK's splash ad: load answers later with shown, then
// dismissed, or with the load error.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdSplash extends MMAdLoader {
    public MMAdSplash(Activity activity, String posId) {
        super(activity, posId);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        answer(() -> {
            listener.onAdShow();
            listener.onAdDismissed();
        }, listener::onError);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onError(MMAdError error);

        void onAdSkip();

        void onAdDismissed();

        void onAdClicked();
    }
}
