/*
 * Sends game events to Firebase Analytics. init stores the FirebaseAnalytics instance. Each log
 * method writes its arguments into a Bundle under fixed parameter keys and logs the bundle under a
 * fixed event name. init must run before any log method, because they all use the stored instance
 * without a null check.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GoogleAnalytics {

    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void init(Context ctx) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
    }

    /**
     *  Event params:
     *  level_name
     *  success
     */
    public static void logEventLevelEnd(String levelName, String star) {
        // The star argument is stored under the success key as a string, passed through unchanged.
        Log.d("GA", "logEventLevelEnd levelName: " + levelName + " star: " + star);

        Bundle bundle = new Bundle();
        bundle.putString("level_name", levelName);
        bundle.putString("success", star);
        mFirebaseAnalytics.logEvent("level_end", bundle);
    }

    /**
     *  Event params:
     *  level_name
     */
    public static void logEventLevelStart(String levelName) {
        Log.d("GA", "logEventLevelStart levelName: " + levelName);

        Bundle bundle = new Bundle();
        bundle.putString("level_name", levelName);
        mFirebaseAnalytics.logEvent("level_start", bundle);
    }

    /**
     *  Event params:
     *  item_id currency value
     */
    public static void logEventPurchase(String itemId, String currencyCode, double value) {
        Log.d("GA", "logEventPurchase itemID: " + itemId + " currencyCode: " + currencyCode + " value: " + value);

        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("currency", currencyCode);
        // value is stored as a double, while every other parameter in this class is a string.
        bundle.putDouble("value", value);
        mFirebaseAnalytics.logEvent("purchase", bundle);
    }

    /**
     *  Event params:
     *  content_type
     *  item_id
     */
    public static void logEventSelectContent(String contentType, String itemId) {
        Log.d("GA", "logEventSelectContent contentType: " + contentType + " itemID: " + itemId);

        Bundle bundle = new Bundle();
        // Both parameters are stored as strings under their fixed keys and sent as a
        // select_content event.
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", itemId);
        mFirebaseAnalytics.logEvent("select_content", bundle);
    }

}
