/*
 * Loads and shows an AdMob rewarded video through the SDK's shared RewardedVideoAd instance, which
 * each model fetches from MobileAds once. The listener sets the inherited isReady flag when a load
 * succeeds or fails. showAd clears the flag before show, so each load allows one show. Opening
 * counts as shown, the reward callback completes the ad, leaving the app counts as a click, and
 * closing is relayed. Video start and end are only logged.
 */
package com.zy.advert.admob;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zy.advert.admob.config.MobAdManagerHolder;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * admob reward video. The reward, not the end of the video, completes the ad.
 */
public class ADRewardsVideoModelOfMob extends AdRewardVideoModels {
    private final String TAG = "zy_admob rewardsVideo ";
    private RewardedVideoAd rewardedVideoAd;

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
        if (rewardedVideoAd == null) {
            // The instance comes from MobileAds rather than a constructor and is bound to the
            // activity passed the first time. The listener is attached here only once.
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedVideoAd.setRewardedVideoAdListener(getListener());
        }
        try {
            // Unlike the other AdMob models, the unit id is passed with each load call rather than
            // set on the ad object.
            rewardedVideoAd.loadAd(getSubKey(), MobAdManagerHolder.getAdRequest());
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
            // Cleared before show, so a second showAd before the next load fails with -1 instead
            // of replaying this ad.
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
            public void onRewardedVideoAdLoaded() {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                isReady = false;
                onAdLoadFail(errorCode, "onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                onAdShow();
            }

            @Override
            public void onRewardedVideoStarted() {
                LogUtils.d(TAG + "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogUtils.d(TAG + "onRewardedVideoCompleted");
            }

            @Override
            public void onRewarded(RewardItem reward) {
                // Only this callback reaches onAdCompleted. A video that is closed without a
                // reward reaches only onAdClosed.
                onAdCompleted();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // Leaving the app is the click signal this listener receives, so it is reported as
                // a click.
                onAdClicked();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                onAdClosed();
            }
        };
    }
}
