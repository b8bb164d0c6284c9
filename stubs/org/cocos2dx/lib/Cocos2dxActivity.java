// Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: a plain Activity with
// no GL view. There is no GL thread, so runOnGLThread runs its work on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike the engine, this stub runs work on the main thread, queued with UI and SDK callbacks.
     */
    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
