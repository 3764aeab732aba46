/*
 * Adapts the platform SplashAD to the splash model, in which loading and showing happen together.
 * loadAd only runs the base step. showAd caches the container, reports the start of loading and
 * constructs a SplashAD that loads into that container. The listener reports load and show
 * together when the ad is presented, forwards the countdown, and reports clicks, dismissal and
 * load failures.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.LogUtils;

public class ADSplashModelOfGdt extends ADSplashModels {
    private final String TAG = "zy_gdt splash ";
    private final String TAG1 = "pq_gdt splash ";

    @Override
    public boolean isReady() {
        // Readiness depends only on the base class's time check, not on any loaded ad.
        return isAvailableTime();
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
    }

    @Override
    public void showAd(ViewGroup container) {
        LogUtils.d(TAG + "start show gdt splash");
        cacheContainer(container);
        Activity context = getValidActivity();
        ViewGroup adContainer = getContainer();
        // Either being null ends the call without any failure report.
        if (context == null || adContainer == null) {
            LogUtils.d(TAG + "activity or container is null");
            return;
        }
        try {
            onAdStartLoad();
            // The constructed object is not kept; results arrive only through the listener.
            new SplashAD(context, adContainer, getAppKey(), getSubKey(), getSplashListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }


    private SplashADListener getSplashListener() {

        return new SplashADListener() {
            @Override
            public void onADPresent() {
                onAdLoad();
                onAdShow();
            }

            @Override
            public void onADClicked() {
                onAdClicked();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                onTick(millisUntilFinished);
            }

            @Override
            public void onADDismissed() {
                onAdClosed();
            }

            @Override
            public void onNoAD(AdError error) {
                int code = 0;
                // Without an error object, the failure is reported as code 0 with the message
                // onNoAD.
                String msg = "onNoAD";
                if (error != null) {
                    code = error.getErrorCode();
                    msg = error.getErrorMsg();
                }
                onAdLoadFail(code, msg);
            }

            @Override
            public void onADExposure() {
                LogUtils.d(TAG1 + "onADExposure");
            }
        };
    }
}
