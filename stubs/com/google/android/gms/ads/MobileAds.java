/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK's MobileAds, not the real SDK: initialize records
 * the app id, and ads load only after it. Loads answer on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call builds a new instance here, where the real SDK hands out one shared rewarded
        // video ad.
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                final RewardedVideoAdListener l = listener;
                post(() -> {
                    if (canLoad(adUnitId)) {
                        l.onRewardedVideoAdLoaded();
                    } else {
                        l.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    }
                });
            }

            @Override
            public void show() {
                final RewardedVideoAdListener l = listener;
                post(l::onRewardedVideoAdOpened);
                post(l::onRewardedVideoCompleted);
                // The reward here is null, while the real SDK passes a RewardItem with a type and
                // an amount; this show also never reports onRewardedVideoStarted.
                post(() -> l.onRewarded(null));
                post(l::onRewardedVideoAdClosed);
            }
        };
    }

    static boolean canLoad(String adUnitId) {
        return appId != null && !TextUtils.isEmpty(adUnitId);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
