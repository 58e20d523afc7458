/*
 * Calls AdmobObject's static ad methods on the started activity and checks what they produce. For
 * the banner, that is the view added to the content layout; for the full-screen ads, it is the log
 * lines and the script calls sent to the CCBridge component. Each test idles the main Looper after
 * a load or show, so that the ad callbacks have run before it asserts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Each kind of ad is loaded and shown by one test alone, as the ads stay in AdmobObject's static fields. */
public class AdmobObjectTest extends AppStart {
    private static String toBridge(String call) {
        // Gives the script text expected in the bridge log; toBridge("x") gives
        // cc.find('CCBridge').getComponent('CCBridge').x();
        return "cc.find('CCBridge').getComponent('CCBridge')." + call + "();";
    }

    @Test
    public void bannerLoadsHiddenAtTheBottomThenShowsAndHides() {
        ViewGroup content = app.get().findViewById(android.R.id.content);
        int childCount = content.getChildCount();
        AdmobObject.loadBanner();
        idle();

        // loadBanner adds exactly one child to the content view, which is found at the old child
        // count.
        assertEquals(childCount + 1, content.getChildCount());
        ViewGroup banner = (ViewGroup) content.getChildAt(childCount);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        AdView adView = (AdView) banner.getChildAt(0);
        assertTrue(adView.getBackground() instanceof ColorDrawable);
        adView.measure(0, 0);
        float density = adView.getResources().getDisplayMetrics().density;
        // Sizes are compared in pixels, as 320 by 50 times the density, rounded: at density 2 that
        // is 640 by 100.
        assertEquals(Math.round(320 * density), adView.getMeasuredWidth());
        assertEquals(Math.round(50 * density), adView.getMeasuredHeight());

        AdmobObject.showBottomAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdmobObject.hideBottomAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        AdmobObject.showBottomAd();
        AdmobObject.removeAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsWhenLoadedAndTheNextOneLoads() {
        AdmobObject.showInterstitialAd();
        idle();
        assertEquals(List.of(), scripts());
        assertTrue(logs("AdMob").contains("The interstitial ad wasn't ready yet."));

        List<String> shown = List.of(toBridge("nativeCallWillPresentInterstitialAd"), toBridge("nativeCallDidDismissInterstitialAd"));
        AdmobObject.loadInterstitialAd();
        idle();
        AdmobObject.showInterstitialAd();
        idle();
        assertEquals(shown, scripts());

        ShadowLog.clear();
        AdmobObject.showInterstitialAd();
        idle();
        // The log was cleared, so seeing the same two calls again means the second show found a
        // newly loaded ad.
        assertEquals(shown, scripts());
    }

    @Test
    public void rewardedAdRewardsAndAFailedShowIsTold() {
        AdmobObject.showRewardAd();
        idle();
        assertEquals(List.of(), scripts());
        assertTrue(logs("AdMob").contains("RewardAd wasn't ready yet."));

        AdmobObject.loadRewardAd();
        idle();
        AdmobObject.showRewardAd();
        // The same ad again, before it is dismissed: its show fails.
        AdmobObject.showRewardAd();
        idle();
        // The failure call comes last, after the first ad's present, reward and dismiss calls.
        assertEquals(List.of(toBridge("nativeCallWillPresentRewardedAd"), toBridge("nativeCallUserDidEarnReward"),
                toBridge("nativeCallDidDismissRewardAd"), toBridge("nativeCallFailToPresentRewardedAd")), scripts());
    }

    @Test
    public void appOpenAdLoadsFirstThenShowsOnceAndReloads() {
        AdmobObject.tryToPresentAd();
        idle();
        // Two tags are read separately: Admob, which carries the app open ad's own messages, and
        // AdMob, which carries the load results.
        assertEquals(List.of("AppOpenAd The app open ad is not ready yet."), logs("Admob"));
        assertTrue(logs("AdMob").contains("AppOpenAd was loaded."));

        ShadowLog.clear();
        AdmobObject.tryToPresentAd();
        // The second call comes while the first ad is showing. Its message is logged before the
        // showed and dismissed lines, which arrive only on idle.
        AdmobObject.tryToPresentAd();
        idle();
        assertEquals(List.of("AppOpenAd The app open ad is already showing.", "AppOpenAd showed fullscreen content.",
                "AppOpenAd dismissed fullscreen content."), logs("Admob"));
        assertTrue(logs("AdMob").contains("AppOpenAd was loaded."));

        ShadowLog.clear();
        // After the dismissal a new app open ad was loaded, so this third call shows again.
        AdmobObject.tryToPresentAd();
        idle();
        assertTrue(logs("Admob").contains("AppOpenAd showed fullscreen content."));
    }
}
