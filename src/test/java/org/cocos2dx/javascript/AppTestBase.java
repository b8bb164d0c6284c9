/*
 * Base class for the Robolectric tests. Before each test it builds AppActivity and runs setup, and
 * it gives helpers that drain the main looper and collect the scripts logged under the bridge's
 * tag.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts AppActivity through its lifecycle, as the launcher does, and reads what the game's JS
 * would have evaluated.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        // setup runs create, start, postCreate, resume and visible, so both onCreate and onResume
        // have run.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> evaluated() {
        idle();
        List<String> scripts = new ArrayList<>();
        // Each log item under the bridge's tag counts as one evaluated script, kept in log order.
        // The idle above lets queued evaluations log first.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
