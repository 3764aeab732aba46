/*
 * Serves toutiao full-screen video as an interstitial. loadAd gets the SDK manager for the app
 * key, builds an ad slot from the online config or from defaults, and asks for a load. The load
 * listener stores the returned ad and attaches an interaction listener, but readiness is set only
 * once the video is cached. showAd needs both a stored ad and the ready flag, clears the flag and
 * shows on the current valid activity. The interaction listener maps show, bar click, close and
 * completion to the base callbacks.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

/**
 * Full-screen video placement, served both as toutiao's full-screen interstitial and as its
 * full-screen video. It keeps the loaded TTFullScreenVideoAd and shows it on the current valid
 * activity.
 */
public class AdFullInterstitialModelOfTT extends ADInterstitialModels {
    private TTFullScreenVideoAd mFullScreenVideoAd;
    private final String TAG = "zy_tt fullScreenVideo ";

    @Override
    public boolean isReady() {
        // Both the stored ad and the flag must be set; an ad that has loaded but is not yet cached
        // is not ready.
        if (mFullScreenVideoAd == null) return false;
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity context = getValidActivity();
        // With no activity there is no load and no failure callback.
        if (context == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        try {
            // The holder sets the app key only on its first call in the process, so a different
            // key passed later is not applied.
            TTAdNative ttAdNative = TTAdManagerHolder.getInstance(context, getAppKey()).createAdNative(context);
            ttAdNative.loadFullScreenVideoAd(getAdSlot(context), getListener());
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown exception reports code -3, unlike a failed SDK load, which reports the
            // SDK's own code.
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        Activity activity = getValidActivity();
        if (activity == null) {
            // Code -2 means the ad is ready but no valid activity is left to show it on; the flag
            // stays set.
            onAdShowFail(-2, "activity is null");
            return;
        }
        try {
            // Cleared before showing: one loaded ad is shown once.
            isReady = false;
            mFullScreenVideoAd.showFullScreenVideoAd(activity);
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    /**
     * Defaults of 600x600 and portrait apply only without config.
     */
    private AdSlot getAdSlot(Activity activity) {
        ADOnlineConfig config = getConfig();
        int imageW = 600;
        int imageH = 600;
        int orientation = 1;
        if (config != null) {
            imageW = config.getImageW();
            imageH = config.getImageH();
            // The config's orientation maps through the holder: -1 follows the screen,
            // Constant.HORIZONTAL gives 2, and any other value gives 1.
            orientation = TTAdManagerHolder.getOrientation(activity, config.getOrientation());
        }
        return new AdSlot.Builder().setCodeId(getSubKey())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageW, imageH)
                .setOrientation(orientation)
                .build();
    }

    private TTAdNative.FullScreenVideoAdListener getListener() {
        return new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                isReady = false;
                onAdLoadFail(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Replaces any earlier ad; isReady is not set here but waits for the cache event.
                mFullScreenVideoAd = ad;
                mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(getActionListener());
            }

            @Override
            public void onFullScreenVideoCached() {
                // The load is reported once the video is cached and can be shown.
                isReady = true;
                onAdLoad();
            }
        };
    }

    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getActionListener() {
        return new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                AdFullInterstitialModelOfTT.this.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                onAdClicked();
            }

            @Override
            public void onAdClose() {
                onAdClosed();
            }

            @Override
            public void onVideoComplete() {
                onAdCompleted();
            }

            @Override
            public void onSkippedVideo() {
                // A skip is only logged, so no completion is reported.
                LogUtils.d(TAG + "onSkippedVideo");
            }
        };
    }
}
