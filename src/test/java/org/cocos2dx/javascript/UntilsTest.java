/*
 * Tests the review prompt in Untils. It calls the private showReviewPopup by reflection, counts
 * the review sheets as log lines under ReviewManager's tag, and reads the counters back from the
 * ReviewPrefs preferences. The prompt appears on the first count, otherwise only at the tenth when
 * no review is done, and never once reviewDone is set.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewManager;

import org.junit.Test;

import java.lang.reflect.Method;

public class UntilsTest extends AppStart {
    /** As the scripts call it: by name, though it is private. */
    private static void showReviewPopup() throws Exception {
        Method showReviewPopup = Untils.class.getDeclaredMethod("showReviewPopup");
        showReviewPopup.setAccessible(true);
        showReviewPopup.invoke(null);
        idle();
    }

    private SharedPreferences prefs() {
        return app.get().getSharedPreferences("ReviewPrefs", Context.MODE_PRIVATE);
    }

    private static int sheetsShown() {
        return logs(ReviewManager.TAG).size();
    }

    @Test
    public void firstCountPromptsAndACompletedReviewEndsThePrompts() throws Exception {
        showReviewPopup();
        assertEquals(1, sheetsShown());
        assertTrue(prefs().getBoolean("reviewDone", false));

        for (int count = 2; count <= 20; count++) {
            showReviewPopup();
        }
        assertEquals(1, sheetsShown());
        // Every call is still counted: twenty calls leave launchCount at 20, though only one sheet
        // was shown.
        assertEquals(20, prefs().getInt("launchCount", 0));
    }

    @Test
    public void withNoReviewDoneOnlyTheTenthCountPrompts() throws Exception {
        // Starts at 1, as if the first count had passed without a review, so the loop brings it to
        // 9 with no prompt.
        prefs().edit().putInt("launchCount", 1).apply();
        for (int count = 2; count <= 9; count++) {
            showReviewPopup();
        }
        assertEquals(0, sheetsShown());
        assertFalse(prefs().getBoolean("reviewDone", false));

        showReviewPopup();
        assertEquals(1, sheetsShown());
        assertTrue(prefs().getBoolean("reviewDone", false));
    }
}
