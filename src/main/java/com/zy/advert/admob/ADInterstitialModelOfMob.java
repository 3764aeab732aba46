/*
 * Loads an AdMob interstitial into one InterstitialAd object, built on the first load, and shows
 * it full screen once per load. The inherited isReady flag is the shared state. The listener sets
 * it when a load succeeds or fails, and showAd clears it before calling show, so callers must call
 * loadAd again before each further show. Open, click and close events are passed on to the base
 * model's callbacks.
 */
package com.zy.advert.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.zy.advert.admob.config.MobAdManagerHolder;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * admob interstitial. The ad object is built once and loaded again after each show.
 */
public class ADInterstitialModelOfMob extends ADInterstitialModels {
    private final String TAG = "zy_admob interstitial ";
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
        // The ad object and its listener are made once. Later loads reuse them, each with a fresh
        // request from MobAdManagerHolder.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(getSubKey());
            interstitialAd.setAdListener(getListener());
        }
        try {
            // An exception here is only printed and raises no load-fail callback. isReady keeps
            // its previous value.
            interstitialAd.loadAd(MobAdManagerHolder.getAdRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        // Code -1 marks a show with no completed load; -3 below marks an exception thrown by show.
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

    private AdListener getListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isReady = false;
                onAdLoadFail(errorCode, "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                // For this ad type the open event, not an impression, is what counts as shown.
                onAdShow();
            }

            @Override
            public void onAdClicked() {
                ADInterstitialModelOfMob.this.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                ADInterstitialModelOfMob.this.onAdClosed();
            }
        };
    }
}
