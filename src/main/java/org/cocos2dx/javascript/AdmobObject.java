/*
 * Connects a Cocos2d-x JavaScript game to Google Mobile Ads. Static methods load and show a bottom
 * banner, an interstitial, a rewarded ad and an app open ad, and report full-screen events back to
 * the script. setContext must run first, because every load and show method reads the stored
 * context, activity and Cocos2dxActivity. Each full-screen format keeps one loaded ad in a static
 * field: its load callback fills the field, its show method presents it, and dismissal clears it
 * and starts the next load. Events reach the game as JavaScript run on the GL thread through
 * Cocos2dxJavascriptJavaBridge, calling methods of a CCBridge component.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/** Views are created dynamically, so every view change runs on the main thread (mActivity.runOnUiThread).
 * */
public class AdmobObject {
    // Banner Ads
    private static LinearLayout bannerLayout;
    /**
     * Built by loadBanner and placed inside bannerLayout; the load listener reads its response
     * info after a successful load.
     */
    private static AdView mAdView;
    /**
     * Ad unit ID passed to setAdUnitId for banner requests; each ad format reads its own ID field
     * below.
     */
    private static String BannerAdId = "YOUR_BANNER_AD_UNIT_ID";


    // Interstitial Ads
    private static InterstitialAd mInterstitialAd;
    private static String InterstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";


    // Reward Ads
    private static RewardedAd rewardedAd;
    private static String RewardedAdId = "YOUR_REWARDED_AD_UNIT_ID";


    // App Open
    private static AppOpenAd appOpenAd;
    /**
     * True from the AppOpenAd.load call until either load callback runs; while it is set,
     * loadAppOpenAd returns early, so repeated calls do not start a second request.
     */
    private static boolean isLoadingAd = false;
    /**
     * Set just before the app open ad is shown and cleared by its dismiss or fail-to-show
     * callback; tryToPresentAd returns early while it is true.
     */
    private static boolean isShowingAd = false;
    private static String AppOpenAdId = "YOUR_APP_OPEN_AD_UNIT_ID";


    /**
     * Host activity used to attach the banner view, post work to the UI thread and present
     * full-screen ads.
     */
    private static Activity mActivity;
    private static Context mContext;
    /**
     * Used only for runOnGLThread, so that every call into JavaScript runs on the engine's GL
     * thread.
     */
    private static Cocos2dxActivity mCocos2dxActivity;

    /**
     * Stores the three references that every other method reads; a load or show call made before
     * this one dereferences null fields.
     */
    public static void setContext(Context context, Activity activity, Cocos2dxActivity cocos2dxActivity) {
        mContext = context;
        mActivity = activity;
        mCocos2dxActivity = cocos2dxActivity;
    }


    /**
     * Builds a vertical LinearLayout holding a BANNER-sized AdView, requests an ad and attaches
     * the layout to the activity. The layout starts INVISIBLE, so a loaded banner stays hidden
     * until showBottomAd runs. Each call creates new views and adds another layout, and the two
     * banner fields then point at the newest one.
     */
    @SuppressLint("MissingPermission")
    public static void loadBanner() {
        Log.d("AdMob", "call loadBanner 1111");

        bannerLayout = new LinearLayout(mContext);
        bannerLayout.setOrientation(LinearLayout.VERTICAL);
        mAdView = new com.google.android.gms.ads.AdView(mContext);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(BannerAdId);

        AdRequest adRequest = new AdRequest.Builder().build();

        Log.d("AdMob", "call loadBanner 3333");
        bannerLayout.addView(mAdView);
        mAdView.loadAd(adRequest);

        // addContentView places the layout in the activity's content frame, so FrameLayout params
        // with BOTTOM gravity pin it to the bottom edge at full width and wrapped height, drawn
        // over the views added before it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;

        mActivity.addContentView(bannerLayout, params);
        bannerLayout.setVisibility(View.INVISIBLE);
        // The listener only logs; no banner event is forwarded to JavaScript.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d("AdMob", "Banner onAdClicked");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d("AdMob", "Banner onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.d("AdMob", "Banner onAdFailedToLoad");
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                Log.d("AdMob", "Banner onAdImpression");
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("AdMob", "Banner onAdLoaded");
                // Response info is read here because it is populated once a load succeeds; it
                // names the mediation adapter that served the banner.
                Log.d("AdMob", "Banner adapter class name: " + mAdView.getResponseInfo().getMediationAdapterClassName());
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d("AdMob", "Banner onAdOpened");
            }
        });
    }

    /**
     * Hides rather than removes the banner: the layout stays attached and keeps its ad, so
     * showBottomAd can make it visible again. Unlike hideBottomAd, it does nothing when no banner
     * has been built.
     */
    public static void removeAd() {
        Log.d("AdMob", "removeAd");
        mActivity.runOnUiThread(() -> {
            if (bannerLayout != null) {
                bannerLayout.setVisibility(View.INVISIBLE);
            }
        });
    }
    /**
     * Requires loadBanner to have run, since bannerLayout is used without a null check.
     */
    public static void hideBottomAd() {
        Log.d("AdMob", "hideBottomAd");
        mActivity.runOnUiThread(() -> {
            bannerLayout.setVisibility(View.INVISIBLE);
        });
    }
    /**
     * Makes the banner visible whether or not an ad has loaded yet; like hideBottomAd, it needs
     * loadBanner to have run first.
     */
    public static void showBottomAd() {
        Log.d("AdMob", "showBottomAd");
        mActivity.runOnUiThread(() -> {
            bannerLayout.setVisibility(View.VISIBLE);
        });
    }


    /**
     * Requests one interstitial. On success the ad is cached in mInterstitialAd together with a
     * callback that tells JavaScript when it appears and when it is dismissed. On a load failure
     * the field is cleared and no retry follows, so another ad needs another call.
     */
    public static void loadInterstitialAd() {
        Log.d("AdMob", "loadInterstitialAd");

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mContext, InterstitialAdId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("AdMob", "InterstitialAd onAdLoaded");
                Log.d("AdMob", "InterstitialAd adapter class name: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());

                // The callback is attached at load time so it is already in place when
                // showInterstitialAd presents this ad.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Code to be executed when a click is recorded for an ad.
                        Log.d("AdMob", "InterstitialAd was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Log.d("AdMob", "InterstitialAd dismissed fullscreen content.");
                        // Script evaluation is posted to the GL thread, where the Cocos2d-x engine
                        // runs JavaScript, rather than being run in this callback.
                        mCocos2dxActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.find('CCBridge').getComponent('CCBridge').nativeCallDidDismissInterstitialAd();");
                            }
                        });

                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd = null;
                        // Reloading right after dismissal keeps an interstitial ready for the next
                        // show call; the chain of reloads stops only when a load fails.
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Code to be executed when the ad fails to show.
                        Log.e("AdMob", "InterstitialAd failed to show fullscreen content.");
                        // After a failed show the ad is dropped with no reload and no message to
                        // JavaScript.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Code to be executed when an impression is recorded
                        // for an ad.
                        Log.d("AdMob", "InterstitialAd recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Code to be executed when the ad is displayed.
                        Log.d("AdMob", "InterstitialAd showed fullscreen content.");
                        mCocos2dxActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.find('CCBridge').getComponent('CCBridge').nativeCallWillPresentInterstitialAd();");
                            }
                        });

                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.d("AdMob", loadAdError.toString());
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Shows the cached interstitial on the UI thread if one has loaded. Otherwise it only logs, so
     * neither a present nor a dismiss event reaches JavaScript.
     */
    public static void showInterstitialAd() {
        mActivity.runOnUiThread(() -> {
            if (mInterstitialAd != null) {
                Log.d("AdMob", "mInterstitialAd.show.");
                mInterstitialAd.show(mActivity);
            } else {
                Log.d("AdMob", "The interstitial ad wasn't ready yet.");
            }
        });
    }


    /**
     * Same flow as loadInterstitialAd, applied to a rewarded ad: cache on success, clear on
     * failure, and reload after dismissal.
     */
    public static void loadRewardAd() {
        Log.d("AdMob", "loadRewardAd");

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(mContext, RewardedAdId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The rewardedAd reference will be null until
                // an ad is loaded.
                rewardedAd = ad;
                Log.d("AdMob", "RewardAd was loaded.");
                Log.d("AdMob", "RewardAd adapter class name: " + ad.getResponseInfo().getMediationAdapterClassName());

                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d("AdMob", "RewardAd was clicked.");
                    }

                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Log.d("AdMob", "RewardAd dismissed fullscreen content.");
                        mCocos2dxActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.find('CCBridge').getComponent('CCBridge').nativeCallDidDismissRewardAd();");
                            }
                        });
                        // Set the ad reference to null so you
                        // don't show the ad a second time.
                        rewardedAd = null;
                        loadRewardAd();
                    }

                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e("AdMob", "RewardAd failed to show fullscreen content.");
                        // Unlike the interstitial path, a failed rewarded show is reported to
                        // JavaScript before the ad is dropped.
                        mCocos2dxActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.find('CCBridge').getComponent('CCBridge').nativeCallFailToPresentRewardedAd();");
                            }
                        });

                        // The ad is cleared without a reload, so loadRewardAd must be called again
                        // before the next showRewardAd can present anything.
                        rewardedAd = null;
                    }

                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d("AdMob", "RewardAd recorded an impression.");
                    }

                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d("AdMob", "RewardAd showed fullscreen content.");
                        mCocos2dxActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.find('CCBridge').getComponent('CCBridge').nativeCallWillPresentRewardedAd();");
                            }
                        });
                    }

                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle the error.
                Log.d("AdMob", adError.toString());
                rewardedAd = null;
            }
        });
    }
    /**
     * The reward listener is passed to show, apart from the full-screen callback set at load time.
     * nativeCallUserDidEarnReward runs only when the SDK reports an earned reward, and it is a
     * separate event from the dismiss call. If no ad is cached, the method only logs.
     */
    public static void showRewardAd() {
        mActivity.runOnUiThread(() -> {
            if (rewardedAd != null) {
                Log.d("AdMob", "RewardAd showRewardAd.");
                rewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d("AdMob", "RewardAd The user earned the reward.");
                        mCocos2dxActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.find('CCBridge').getComponent('CCBridge').nativeCallUserDidEarnReward();");
                            }
                        });
                    }
                });
            } else {
                Log.d("AdMob", "RewardAd wasn't ready yet.");
            }
        });
    }


    /**
     * Returns at once while a request is in flight or an ad is already cached. The loading flag is
     * set before the request and cleared in both callbacks. A failed load leaves appOpenAd null,
     * and nothing retries until the next call.
     */
    public static void loadAppOpenAd() {
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        // Requests a portrait app open ad.
        AppOpenAd.load(
                mContext, AppOpenAdId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        Log.d("AdMob", "AppOpenAd was loaded.");
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        Log.d("AdMob", "AppOpenAd onAdFailedToLoad: " + loadAdError.getMessage());
                        isLoadingAd = false;
                    }
                });
    }
    /**
     * Runs on the UI thread and takes one of three paths: it returns if an app open ad is already
     * showing, starts a load and returns if none is cached, or attaches a callback and shows the
     * cached ad. A call made while nothing is cached shows nothing; the ad loaded in response is
     * shown by a later call.
     */
    public static void tryToPresentAd() {
        mActivity.runOnUiThread(() -> {
            if (isShowingAd) {
                Log.d("Admob", "AppOpenAd The app open ad is already showing.");
                return;
            }

            if (!isAdAvailable()) {
                Log.d("Admob", "AppOpenAd The app open ad is not ready yet.");
                loadAppOpenAd();
                return;
            }

            // The callback is set at show time. Dismissal and failure both clear the cached ad and
            // the showing flag, then request a replacement.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            Log.d("Admob", "AppOpenAd dismissed fullscreen content.");
                            appOpenAd = null;
                            isShowingAd = false;

                            loadAppOpenAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            Log.d("Admob", adError.getMessage());
                            appOpenAd = null;
                            isShowingAd = false;

                            loadAppOpenAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("Admob", "AppOpenAd showed fullscreen content.");
                        }
                    });
            // The flag is set before show, so a second call that arrives before the dismiss
            // callback stops at the first check.
            isShowingAd = true;
            appOpenAd.show(mActivity);
        });

    }

    /**
     * An app open ad counts as available whenever one is cached; how long ago it loaded is not
     * checked.
     */
    private static boolean isAdAvailable() {
        return appOpenAd != null;
    }
}
