/*
 * Counts app launches in private shared preferences and, until a review is recorded, opens the
 * Play in-app review flow on the first launch and every tenth. init must run first, because it
 * sets the static manager, activity and context that the other methods read. Requesting review
 * info and launching the flow are chained through completion listeners.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class Untils {
    private static ReviewManager reviewManager;
    private static Activity mActivity;
    private static Context mContext;

    private static final String PREFS_NAME = "ReviewPrefs";
    private static final String KEY_LAUNCH_COUNT = "launchCount";
    private static final String KEY_REVIEW_DONE = "reviewDone";
    private static final int TRIGGER_LAUNCH_COUNT = 10;

    public static void init(Context context, Activity activity) {
        reviewManager = ReviewManagerFactory.create(context);
        mActivity = activity;
        mContext = context;
    }

    private static void showReviewPopup() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0);
        boolean reviewDone = prefs.getBoolean(KEY_REVIEW_DONE, false);

        // Tăng số lần mở app
        launchCount++;
        // The new count is saved before the check, so a launch counts even when no popup appears
        // or the flow fails.
        prefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();

        // Nếu chưa review và đạt đủ điều kiện thì hiện popup
        if (!reviewDone && (launchCount == 1 || launchCount % TRIGGER_LAUNCH_COUNT == 0)) {
            // Reached on launches 1, 10, 20 and so on; launch 11 gives 11 % 10 = 1, so it is
            // skipped.
            showReviewPopupPass();
        }
    }

    private static void showReviewPopupPass() {

        reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // On a failed request nothing is stored, so the next qualifying launch tries
                // again.
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    // The done flag is set whenever this task completes, whether or not the flow
                    // succeeded, which stops all later popups.
                    reviewManager.launchReviewFlow(mActivity, reviewInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // Khi luồng đánh giá kết thúc, đánh dấu đã hoàn thành
                            mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(KEY_REVIEW_DONE, true)
                                    .apply();
                        }
                    });
                }
            }
        });
    }

}
