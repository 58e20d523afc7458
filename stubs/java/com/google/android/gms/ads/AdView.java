// Stand-in for Google Mobile Ads' banner view (an ad service: plain stand-in). A load answers
// onAdLoaded on the main Looper; a loaded banner shows one solid placeholder colour at its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private static final int PLACEHOLDER_COLOR = 0xFF2E7D32;

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        // Every ad unit is served alike here.
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(getClass().getName());
    }

    /**
     * Loads without checking that the size and ad unit id were set, unlike Google Mobile Ads,
     * which throws IllegalStateException then.
     */
    public void loadAd(AdRequest request) {
        FullScreenAd.answer(() -> {
            setBackgroundColor(PLACEHOLDER_COLOR);
            adListener.onAdLoaded();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
