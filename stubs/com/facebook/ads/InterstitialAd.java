/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd, not the real SDK: show reports
 * displayed, then dismissed, each posted on the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AudienceNetworkAds.load(this, placementId, adListener);
    }

    public void show() {
        final InterstitialAdListener l = adListener;
        AudienceNetworkAds.post(() -> l.onInterstitialDisplayed(this));
        AudienceNetworkAds.post(() -> l.onInterstitialDismissed(this));
    }
}
