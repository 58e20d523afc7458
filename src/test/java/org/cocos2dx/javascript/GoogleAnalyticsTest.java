/*
 * Calls each GoogleAnalytics logger and checks, in call order, the event name and parameters
 * logged under the FirebaseAnalytics tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;

import java.util.List;

public class GoogleAnalyticsTest extends AppStart {
    @Test
    public void eventsReachFirebaseWithTheirNamesAndParams() {
        GoogleAnalytics.logEventLevelStart("3");
        GoogleAnalytics.logEventLevelEnd("3", "2");
        GoogleAnalytics.logEventPurchase("colorrush.diamond1", "USD", 990000);
        GoogleAnalytics.logEventSelectContent("shop", "colorrush.live1");

        // The purchase value is logged as a double, so 990000 appears as 990000.0.
        assertEquals(List.of("level_start {level_name=3}", "level_end {level_name=3, success=2}",
                "purchase {currency=USD, item_id=colorrush.diamond1, value=990000.0}",
                "select_content {content_type=shop, item_id=colorrush.live1}"), logs(FirebaseAnalytics.TAG));
    }
}
