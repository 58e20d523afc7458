/*
 * Starts AppActivity on its own, outside AppStart, so that it can see the product-list scripts
 * sent at startup and the connection closed line logged when the activity is destroyed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.e_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @After
    public void stopPrinting() {
        // Resets the stream set in the test, so that later tests stop copying their logs to
        // standard output.
        ShadowLog.stream = null;
    }

    @Test
    public void startSendsProductListsAndDestroyClosesBilling() {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        AppStart.idle();
        assertEquals(List.of(AppStart.PRODUCT_LIST, AppStart.PLAN_LIST), AppStart.scripts());

        app.destroy();
        assertTrue(AppStart.logs(e_2.TAG).contains("connection closed"));
    }
}
