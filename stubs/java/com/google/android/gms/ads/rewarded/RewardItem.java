// Stand-in for Google Mobile Ads (an ad service: plain stand-in): the reward earned.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here, unlike the real RewardItem, which gives getAmount and getType.
 */
public class RewardItem {
}
