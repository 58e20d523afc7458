// Stand-in for the Cocos2d-x engine's activity (an engine: not rebuilt). Work for the GL thread,
// where the engine runs the scripts, is posted to the main Looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
