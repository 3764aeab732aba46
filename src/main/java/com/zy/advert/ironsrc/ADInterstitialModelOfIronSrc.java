/*
 * Serves an ironsource interstitial through the SDK's static API, so no activity is checked here.
 * Each loadAd installs a fresh listener and asks for a load. The listener's ready and failed
 * events set isReady, and its opened, clicked and closed events map to the base callbacks. showAd
 * clears readiness and shows the sub key's placement.
 */
package com.zy.advert.ironsrc;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * ironsource interstitial. The SDK holds one interstitial listener, set again on each load; the
 * sub key is the placement name shown.
 */
public class ADInterstitialModelOfIronSrc extends ADInterstitialModels {
    private final String TAG = "zy_ironsource interstitial ";

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        try {
            // Set before loading so that the load's result reaches this model's listener rather
            // than an earlier one.
            IronSource.setInterstitialListener(getListener());
            IronSource.loadInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        if (!isReady()) {
            onAdShowFail(-1, "un ready");
            return;
        }
        try {
            // Cleared first, so a repeat showAd gets -1 until the next ready event.
            isReady = false;
            IronSource.showInterstitial(getSubKey());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private InterstitialListener getListener() {
        return new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                isReady = false;
                onAdLoadFail(error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onInterstitialAdOpened() {
                // Opening, not show success, reports the show; show success is only logged.
                onAdShow();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                LogUtils.d(TAG + "onInterstitialAdShowSucceeded");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                // An SDK show failure reports the SDK's own code; isReady is already false from
                // showAd.
                onAdShowFail(error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onInterstitialAdClicked() {
                onAdClicked();
            }

            @Override
            public void onInterstitialAdClosed() {
                onAdClosed();
            }
        };
    }
}
