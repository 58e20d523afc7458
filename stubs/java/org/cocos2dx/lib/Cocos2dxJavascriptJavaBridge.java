// Stand-in for the Cocos2d-x bridge into the JavaScript engine. No engine runs here: each script is
// written to logcat under the tag JSBridge, so that runs and tests read what the scripts were sent.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JSBridge";

    /** Returns 1: the script was handed on. */
    public static int evalString(String value) {
        Log.i(TAG, value);
        return 1;
    }
}
