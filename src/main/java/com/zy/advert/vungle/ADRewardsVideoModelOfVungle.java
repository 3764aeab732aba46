/*
 * Shows Vungle reward videos through the base model's callbacks. loadAd requests the placement,
 * and the load callback sets isReady. showAd checks isReady and plays the placement with no ad
 * config, through a callback that reports start, click, completion, close and play errors. Only a
 * successful load sets isReady; a failed load or a play attempt clears it.
 */
package com.zy.advert.vungle;

import android.app.Activity;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.zy.advert.basics.models.AdRewardVideoModels;

/**
 * vungle reward video: a completed play is the reward; the sub key is the placement id loaded
 * and played.
 */
public class ADRewardsVideoModelOfVungle extends AdRewardVideoModels {

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        try {
            Vungle.loadAd(getSubKey(), new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    isReady = true;
                    // Qualified because a bare onAdLoad() inside the callback would resolve to the
                    // callback's own onAdLoad(String) and not compile.
                    ADRewardsVideoModelOfVungle.this.onAdLoad();
                }

                @Override
                public void onError(String id, Throwable cause) {
                    isReady = false;
                    onAdLoadFail(-1, cause.getMessage());
                }
            });
        } catch (Exception e) {
            // A throw from loadAd is only printed, and no failure callback follows.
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
            // Cleared before play so that a repeated showAd fails as "unReady" rather than playing
            // this load twice.
            isReady = false;
            Vungle.playAd(getSubKey(), null, getPlayCallback());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private PlayAdCallback getPlayCallback() {
        return new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                onAdShow();
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                // A click and a completion can both be reported for one play, and both come before
                // onAdClosed, which every end reports.
                if (isCTAClicked) {
                    onAdClicked();
                }
                if (completed) {
                    onAdCompleted();
                }
                onAdClosed();
            }

            @Override
            public void onError(String id, Throwable error) {
                onAdShowFail(-1, error.getMessage());
            }
        };
    }
}
