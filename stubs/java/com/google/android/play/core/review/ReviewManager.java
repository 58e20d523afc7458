// Stand-in for Play In-App Review (the Play Store: plain stand-in). A request always gets a
// ReviewInfo; a launch writes to logcat, under the tag ReviewManager, that the review sheet is
// shown, and then completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public static final String TAG = "ReviewManager";

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), true);
    }

    /**
     * Always logs the sheet as shown, unlike Play, which may show nothing while its task still
     * completes.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i(TAG, "review sheet shown over " + activity.getLocalClassName());
        return new Task<>(null, true);
    }
}
