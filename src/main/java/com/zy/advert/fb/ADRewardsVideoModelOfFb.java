/*
 * Serves one reward-video placement through the facebook Audience Network SDK. loadAd builds a
 * RewardedVideoAd once, from the valid activity and the sub key, attaches a listener and asks the
 * ad to load. The listener sets the shared isReady flag and passes load, show, click, completion
 * and close to the base model's callbacks. showAd uses up readiness, so each successful load
 * allows one show.
 */
package com.zy.advert.fb;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.fb.config.FbAdMangerHolder;

/**
 * facebook reward video. The ad object is built once and loaded again after each show.
 */
public class ADRewardsVideoModelOfFb extends AdRewardVideoModels {
    private final String TAG = "zy_facebook rewardsVideo ";
    private RewardedVideoAd rewardedVideoAd;

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity context = getValidActivity();
        // With no valid activity the method returns without a load-fail callback, so nothing is
        // reported for this attempt.
        if (context == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        FbAdMangerHolder.addTestDevice();
        // Kept across loads: a later call with another activity reuses the ad bound to the first
        // one.
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context, getSubKey());
            rewardedVideoAd.setAdListener(getListener());
        }
        try {
            rewardedVideoAd.loadAd();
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
            // Cleared before the show, so a second showAd answers -1 until onAdLoaded fires again.
            isReady = false;
            rewardedVideoAd.show();
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private RewardedVideoAdListener getListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                isReady = false;
                onAdLoadFail(adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The logged impression, not the opening, counts as the show.
                onAdShow();
            }

            @Override
            public void onAdClicked(Ad ad) {
                ADRewardsVideoModelOfFb.this.onAdClicked();
            }

            @Override
            public void onRewardedVideoCompleted() {
                onAdCompleted();
            }

            @Override
            public void onRewardedVideoClosed() {
                onAdClosed();
            }
        };
    }
}
