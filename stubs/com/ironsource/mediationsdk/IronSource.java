/*
 * Stand-in for the ironSource mediation SDK's IronSource, not the real SDK: init records the app
 * key and ads answer only after it; every answer is posted on the main looper. A rewarded video
 * listener hears the availability as soon as it is set.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
    }

    /**
     * This and onPause are empty here, while the real SDK needs each activity resume and pause
     * reported through them.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final InterstitialListener l = interstitialListener;
        post(() -> {
            if (appKey != null) {
                l.onInterstitialAdReady();
            } else {
                l.onInterstitialAdLoadFailed(new IronSourceError(508, "init not called"));
            }
        });
    }

    public static void showInterstitial(String placementName) {
        final InterstitialListener l = interstitialListener;
        post(l::onInterstitialAdOpened);
        post(l::onInterstitialAdClosed);
    }

    public static void setRewardedVideoListener(final RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        post(() -> listener.onRewardedVideoAvailabilityChanged(appKey != null));
    }

    public static void showRewardedVideo(String placementName) {
        final RewardedVideoListener l = rewardedVideoListener;
        post(l::onRewardedVideoAdOpened);
        post(l::onRewardedVideoAdEnded);
        // The Placement is empty, while the real one names the reward and its amount, and
        // onRewardedVideoAdStarted is never called.
        post(() -> l.onRewardedVideoAdRewarded(new Placement()));
        post(l::onRewardedVideoAdClosed);
    }

    /**
     * The size is ignored, so every banner is the same placeholder.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, final String placementName) {
        post(() -> {
            if (appKey != null && !TextUtils.isEmpty(placementName)) {
                banner.bannerListener.onBannerAdLoaded();
            } else {
                banner.bannerListener.onBannerAdLoadFailed(new IronSourceError(606, "No fill"));
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
