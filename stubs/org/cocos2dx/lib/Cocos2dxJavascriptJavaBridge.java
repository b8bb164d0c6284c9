// Stand-in for the Cocos2d-x JavaScript bridge: the JS engine is not rebuilt here. evalString
// writes the script that the game would have evaluated to the Android log under this class's tag.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
