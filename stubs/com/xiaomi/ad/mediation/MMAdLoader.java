// Part of the stand-in for the Xiaomi mediation ad SDK, which is not rebuilt here: what its
// loaders share. A load is answered later on the main looper, never inside load(): with the
// error in nextLoadError, which only a test sets and which that load reads and clears, else with
// an ad.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class MMAdLoader {
    public static MMAdError nextLoadError;

    private final Handler handler = new Handler(Looper.getMainLooper());

    protected MMAdLoader(Activity activity, String posId) {
    }

    public void onCreate() {
    }

    protected void answer(final Runnable loaded, final Consumer<MMAdError> failed) {
        final MMAdError error = nextLoadError;
        nextLoadError = null;
        handler.post(() -> {
            if (error != null) {
                failed.accept(error);
            } else {
                loaded.run();
            }
        });
    }
}
