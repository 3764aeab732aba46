/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK's RewardedVideoAd, not the real SDK; its
 * instance comes from MobileAds.getRewardedVideoAdInstance.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    void show();
}
