// Stand-in for Google Mobile Ads (an ad service: plain stand-in): why a load failed. Loads here
// always succeed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
