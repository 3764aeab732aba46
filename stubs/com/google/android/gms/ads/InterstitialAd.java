/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK's InterstitialAd, not the real SDK: show reports
 * opened, then closed, each posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener l = adListener;
        MobileAds.post(() -> {
            if (MobileAds.canLoad(adUnitId)) {
                l.onAdLoaded();
            } else {
                l.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public void show() {
        final AdListener l = adListener;
        MobileAds.post(l::onAdOpened);
        MobileAds.post(l::onAdClosed);
    }
}
