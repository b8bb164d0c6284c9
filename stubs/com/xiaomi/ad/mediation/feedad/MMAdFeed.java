// Stand-in for the Xiaomi mediation ad SDK's feed ad loader: answers with a list of one feed ad.
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdFeed extends MMAdLoader {
    public MMAdFeed(Activity activity, String posId) {
        super(activity, posId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        answer(() -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd())),
                listener::onFeedAdLoadError);
    }

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> list);
    }
}
