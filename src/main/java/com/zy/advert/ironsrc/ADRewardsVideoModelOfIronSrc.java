/*
 * Serves ironsource rewarded video. loadAd only installs the listener and requests no load itself.
 * Every availability change drives readiness: true reports a load, and false reports a load
 * failure with code -1. showAd clears readiness and shows the sub key's placement. The listener
 * maps open, reward, show failure, click and close to the base callbacks.
 */
package com.zy.advert.ironsrc;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * ironsource reward video. The SDK loads videos by itself and reports their availability to the
 * listener, which each load sets; the sub key is the placement name shown.
 */
public class ADRewardsVideoModelOfIronSrc extends AdRewardVideoModels {
    private final String TAG = "zy_ironsource rewardsVideo ";

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        try {
            // A thrown exception only prints; without the listener no availability change reaches
            // this model.
            IronSource.setRewardedVideoListener(getListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        try {
            isReady = false;
            // Cleared first; readiness returns only with the next availability change to true.
            IronSource.showRewardedVideo(getSubKey());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private RewardedVideoListener getListener() {
        return new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // The flag mirrors the SDK: every true fires onAdLoad and every false fires
                // onAdLoadFail(-1), so both can repeat.
                isReady = available;
                if (available) {
                    onAdLoad();
                } else {
                    onAdLoadFail(-1, "unavailable");
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                onAdShow();
            }

            @Override
            public void onRewardedVideoAdStarted() {
                LogUtils.d(TAG + "onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                LogUtils.d(TAG + "onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // The reward event, not the video end, counts as completion; start and end are
                // only logged.
                onAdCompleted();
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                onAdShowFail(error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                onAdClicked();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                onAdClosed();
            }
        };
    }
}
