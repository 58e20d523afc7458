// Stand-in for Firebase Analytics (no analytics server here): each event is written to logcat
// under the tag FirebaseAnalytics, as its name and its params in key order.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Map<String, Object> sorted = new TreeMap<>();
        // Needs a non-null Bundle here, unlike Firebase's logEvent, which also takes null params.
        for (String key : params.keySet()) {
            sorted.put(key, params.get(key));
        }
        Log.i(TAG, name + " " + sorted);
    }
}
