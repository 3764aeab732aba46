/*
 * Stand-in for the bird ad SDK, not the real SDK: the callbacks of every ad.
 */
package com.bird.angel;

import android.view.View;

import java.util.List;

public interface SdkAdListener {
    void onError(int code, String message);

    void onAdLoad(View view);

    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();

    void onAdClose();

    void onReward(boolean rewardVerify, int rewardAmount, String rewardName);

    void onNativeAdLoad(List<NativeAd> list);
}
