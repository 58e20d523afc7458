/*
 * Base class for the Robolectric tests. Before each test it builds and resumes a fresh
 * AppActivity, runs the pending startup work and clears the log, so every test sees only its own
 * log lines. Results are read from ShadowLog: logs by tag, and scripts as the lines under the
 * Cocos2dx bridge tag. The two product-list scripts that startup sends are kept here as expected
 * strings.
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

import java.util.List;
import java.util.stream.Collectors;

/** Starts AppActivity before each test, as Android does, and reads what the scripts were sent since. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppStart {
    static final String PRODUCT_LIST = "cc.find('IAPController').getComponent('IAPController').nativeCallListProduct('"
            + "Remove Ads*colorrush.removeads*2990000*$2.99|Diamond Pack*colorrush.diamond1*990000*$0.99|"
            + "Diamond Chest*colorrush.diamond2*4990000*$4.99|Lives Pack*colorrush.live1*990000*$0.99|"
            + "Lives Chest*colorrush.live2*3990000*$3.99|');";
    static final String PLAN_LIST = "cc.find('IAPController').getComponent('IAPController').nativeCallListProduct('"
            + "VIP Member*colorrush-week*1990000*$1.99|VIP Member*colorrush-month*5990000*$5.99|"
            + "VIP Member*colorrush-year*39990000*$39.99|');";

    ActivityController<AppActivity> app;

    @Before
    public void startApp() {
        app = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        // Clearing after idle drops the startup's product-list scripts, which AppActivityTest
        // checks instead.
        ShadowLog.clear();
    }

    /** Runs what was posted to the main Looper: the services' answers and the GL thread's work. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static List<String> scripts() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }
}
