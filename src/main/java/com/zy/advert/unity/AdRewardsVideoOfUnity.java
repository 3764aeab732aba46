/*
 * Shows Unity Ads reward videos through the base model's callbacks. loadAd requests the placement,
 * and the load listener sets isReady. showAd checks isReady, takes the base model's valid activity
 * and starts the show with a listener that maps start, click and completion onto onAdShow,
 * onAdClicked, onAdCompleted and onAdClosed. Only a successful load sets isReady, while a failed
 * load or a show handed to UnityAds clears it, so every video needs its own load.
 */
package com.zy.advert.unity;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;

/**
 * unity reward video: a completed show is the reward; the sub key is the placement id loaded
 * and shown.
 */
public class AdRewardsVideoOfUnity extends AdRewardVideoModels {
    private final String TAG = "zy_unity rewardsVideo ";

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        try {
            UnityAds.load(getSubKey(), new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    isReady = true;
                    onAdLoad();
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    isReady = false;
                    onAdLoadFail(-1, error + " " + message);
                }
            });
        } catch (Exception e) {
            // A throw from load is only printed; no failure callback follows and isReady is left
            // as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        Activity activity = getValidActivity();
        // Returning here leaves isReady true, so the loaded video can still be shown later.
        if (activity == null) {
            LogUtils.d(TAG + "activity is null");
            onAdShowFail(-2, "activity is null");
            return;
        }
        try {
            // Cleared first so that a second showAd fails with "unReady" rather than playing this
            // load again; a throw from show is then reported as -3.
            isReady = false;
            UnityAds.show(activity, getSubKey(), getShowListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private IUnityAdsShowListener getShowListener() {
        return new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                onAdShowFail(-1, error + " " + message);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                onAdShow();
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                onAdClicked();
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // Only COMPLETED triggers onAdCompleted; a video that is cut short closes without
                // it.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    onAdCompleted();
                }
                onAdClosed();
            }
        };
    }
}
