/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK's RewardItem, not the real SDK.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
