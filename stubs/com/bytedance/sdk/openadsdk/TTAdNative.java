/*
 * Stand-in for the toutiao ad SDK, not the real SDK: every load answers on the main looper, with
 * an ad, or with an error while the SDK has no app id or the placement id is empty.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdNative {
    private static final int ERROR_CODE = -1;
    private final Context context;
    private final String appId;

    TTAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        // Every load here answers from a post on the main looper, without any network request,
        // whereas the real SDK fetches the ad over the network before answering.
        TTStandIn.post(() -> {
            if (TTStandIn.refused(appId, slot)) {
                listener.onError(ERROR_CODE, TTStandIn.REFUSED);
            } else {
                listener.onBannerAdLoad(new TTBannerAd(context));
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        TTStandIn.post(() -> {
            if (TTStandIn.refused(appId, slot)) {
                listener.onError(ERROR_CODE, TTStandIn.REFUSED);
            } else {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        TTStandIn.post(() -> {
            if (TTStandIn.refused(appId, slot)) {
                listener.onError(ERROR_CODE, TTStandIn.REFUSED);
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        TTStandIn.post(() -> {
            if (TTStandIn.refused(appId, slot)) {
                listener.onError(ERROR_CODE, TTStandIn.REFUSED);
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    /**
     * Answers at once, so the time-out never passes.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeOut) {
        TTStandIn.post(() -> {
            if (TTStandIn.refused(appId, slot)) {
                listener.onError(ERROR_CODE, TTStandIn.REFUSED);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
