// Part of the Google Mobile Ads stand-in (an ad service: plain stand-in), shared by its interstitial,
// rewarded and app open ads. An ad shows once, as to a player who watches it and closes it: showed,
// impression, the reward where there is one, then dismissed. Showing it again fails. The answers
// are posted to the main Looper, as the real service answers later on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    /** Posts work to the main Looper, where the service's answers arrive. */
    protected static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(getClass().getName());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Never reports a click, and every show plays to the end, unlike the real ads, which answer
     * onAdClicked when tapped.
     */
    protected void present(Runnable reward) {
        boolean shownBefore = shown;
        shown = true;
        answer(() -> {
            if (shownBefore) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            reward.run();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
