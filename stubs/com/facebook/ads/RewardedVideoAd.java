/*
 * Stand-in for the Facebook Audience Network SDK's RewardedVideoAd, not the real SDK: show reports
 * the impression, completed, then closed, each posted on the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener adListener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AudienceNetworkAds.load(this, placementId, adListener);
    }

    public void show() {
        final RewardedVideoAdListener l = adListener;
        AudienceNetworkAds.post(() -> l.onLoggingImpression(this));
        AudienceNetworkAds.post(l::onRewardedVideoCompleted);
        AudienceNetworkAds.post(l::onRewardedVideoClosed);
    }
}
