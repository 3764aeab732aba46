/*
 * Loads a Facebook Audience Network interstitial into one InterstitialAd built on the first load
 * and shows it once per load. The inherited isReady flag is set by the listener on load or error,
 * and cleared by showAd before show, so each further show needs another loadAd. The display event
 * counts as shown, and clicks and dismissal go to the base callbacks. The impression event is only
 * logged.
 */
package com.zy.advert.fb;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.fb.config.FbAdMangerHolder;

/**
 * facebook interstitial. The ad object is built once and loaded again after each show.
 */
public class ADInterstitialModelOfFb extends ADInterstitialModels {
    private final String TAG = "zy_facebook interstitial ";
    private InterstitialAd interstitialAd;

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity context = getValidActivity();
        if (context == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        // Called on every load, before the ad object is built the first time.
        FbAdMangerHolder.addTestDevice();
        if (interstitialAd == null) {
            // The unit id is fixed when the ad object is built, so later loads always request the
            // first sub key.
            interstitialAd = new InterstitialAd(context, getSubKey());
            interstitialAd.setAdListener(getListener());
        }
        try {
            // An exception here is only printed. isReady keeps its old value and no load-fail
            // callback fires.
            interstitialAd.loadAd();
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
            // A loaded ad shows once; the next show needs a new load.
            isReady = false;
            interstitialAd.show();
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private InterstitialAdListener getListener() {
        return new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                isReady = false;
                // The SDK's error code and message go to the load-fail callback unchanged.
                onAdLoadFail(adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The display event, not the impression below, raises onAdShow, so one show
                // reports a single display.
                onAdShow();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtils.d(TAG + "onLoggingImpression");
            }

            @Override
            public void onAdClicked(Ad ad) {
                ADInterstitialModelOfFb.this.onAdClicked();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdClosed();
            }
        };
    }
}
