// Part of the stand-in for the Xiaomi mediation ad SDK: what the banner and template ads share.
// Showing puts a plain placeholder view in the ad's container; destroy takes it out.
package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class MMContainerAd {
    private final ViewGroup container;
    private TextView view;

    protected MMContainerAd(ViewGroup container) {
        this.container = container;
    }

    protected void showPlaceholder() {
        view = new TextView(container.getContext());
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFD54F);
        container.addView(view);
    }

    public void destroy() {
        container.removeView(view);
    }
}
