/*
 * Stand-in for the Facebook Audience Network SDK's RewardedVideoAdListener, not the real SDK.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
