/*
 * Adapts the platform InterstitialAD to the interstitial model. loadAd creates a fresh ad object
 * with its listener and requests an ad. The listener sets the inherited isReady flag on receive
 * and reports load, show, click and close to the base class, and showAd displays the ad. A new ad
 * must be received before each show, because showing, opening and exposure all clear isReady.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;

public class ADInterstitialModelOfGdt extends ADInterstitialModels {

    private InterstitialAD interstitialAD;
    private final String TAG = "zy_gdt interstitial ";
    private final String TAG1 = "pq_gdt interstitial ";

    @Override
    public boolean isReady() {
        // Null until a load has run with a valid activity.
        if (interstitialAD == null) {
            return false;
        }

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
        LogUtils.d(TAG + "load,appKey:" + getAppKey() + " subKey:" + getSubKey());
        // Each load replaces the previous ad object, so callbacks for the new ad arrive through a
        // new listener instance.
        if (interstitialAD != null) {
            interstitialAD = null;
        }

        interstitialAD = new InterstitialAD(context, getAppKey(), getSubKey());
        interstitialAD.setADListener(getGdtAdListener());
        try {
            interstitialAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        if (!isReady()) {
            LogUtils.d(TAG + "un ready");
            onAdShowFail(-1, "un ready");
            return;
        }
        try {
            // Cleared before show, so a repeat call fails with -1 until another ad is received.
            isReady = false;
            LogUtils.d(TAG + "show gdt interstitial");
            interstitialAD.show();
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private InterstitialADListener getGdtAdListener() {

        return new InterstitialADListener() {
            @Override
            public void onADReceive() {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onNoAD(AdError error) {
                // A null error gives code 0 and an empty message.
                isReady = false;
                int code = 0;
                String msg = "";
                if (error != null) {
                    code = error.getErrorCode();
                    msg = error.getErrorMsg();
                }
                onAdLoadFail(code, msg);
            }

            @Override
            public void onADOpened() {
                isReady = false;
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d(TAG1 + "onADOpened");
                }
            }

            @Override
            public void onADExposure() {
                // Exposure is the point reported as a show; onADOpened only clears readiness and
                // logs.
                isReady = false;
                onAdShow();
            }

            @Override
            public void onADClicked() {
                onAdClicked();
            }

            @Override
            public void onADLeftApplication() {
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d(TAG1 + "onADLeftApplication");
                }
            }

            @Override
            public void onADClosed() {
                onAdClosed();
            }
        };
    }
}
