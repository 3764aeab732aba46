/*
 * Requests a TT SDK splash ad and places its view into a container, reporting load, show, click
 * and close events to the ADSplashModels base. showAd does not show a stored ad. It caches the
 * container and starts loadAd with the current activity, and the load listener adds the splash
 * view to that container when the ad arrives. loadAd sets isLoading and passes a timeout from the
 * config, or 5000 ms without one. A skip, the end of the display time, or a click on an ad whose
 * interaction type is 2 all end in onAdShouldLaunch.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class ADSplashModelOfTT extends ADSplashModels {
    private final String TAG = "zy_tt splash ";

    @Override
    public boolean isReady() {
        // Readiness comes only from the base class's time check. The isReady flag that the load
        // listener writes is not consulted here.
        return isAvailableTime();
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity context = getValidActivity();
        if (context == null) {
            LogUtils.d(TAG + "activity or container is null");
            return;
        }
        // 5 * 1000 = 5000 ms is used only when there is no online config. Otherwise the config's
        // timeout is passed to the SDK unchanged.
        int timeOut = 5 * 1000;
        if (getConfig() != null) {
            timeOut = getConfig().getTimeOut();
        }
        try {
            // isLoading is set before the call, and every listener path as well as the exception
            // path clears it again; an exception is reported as a load failure.
            isLoading = true;
            onAdStartLoad();
            TTAdNative ttAdNative = TTAdManagerHolder.getInstance(activity, getAppKey()).createAdNative(activity);
            ttAdNative.loadSplashAd(getAdSlot(context), getLoadListener(), timeOut);
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        LogUtils.d(TAG + "start show tt splash");
        // The activity comes from BaseAgent's current activity, not from a parameter. Without one,
        // nothing is cached or loaded.
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            LogUtils.d(TAG + " activity is null");
            return;
        }
        // The container must be cached before loadAd, because the load listener reads it to place
        // the splash view.
        cacheContainer(container);
        loadAd(activity);
    }

    private AdSlot getAdSlot(Activity activity) {
        ADOnlineConfig config = getConfig();
        int imageW = 600;
        int imageH = 600;
        int orientation = 1;
        if (config != null) {
            imageW = config.getImageW();
            imageH = config.getImageH();
            orientation = config.getOrientation();
            orientation = TTAdManagerHolder.getOrientation(activity, orientation);
        }
        return new AdSlot.Builder().setCodeId(getSubKey())
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .setImageAcceptedSize(imageW, imageH)
                .build();
    }

    private TTAdNative.SplashAdListener getLoadListener() {
        return new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                isReady = false;
                isLoading = false;
                onAdLoadFail(code, message);
            }

            @Override
            public void onTimeout() {
                isReady = false;
                isLoading = false;
                onAdLoadFail(-3, "loadTimeOut");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // onAdLoad is reported before the view is placed. It is also reported when no
                // container is cached or the ad is null, and in those cases nothing is displayed.
                isReady = true;
                isLoading = false;
                onAdLoad();
                ViewGroup container = getContainer();
                if (container == null) return;
                if (ttSplashAd == null) return;
                try {
                    container.removeAllViews();
                    // The interaction listener is attached before the view is added, so show and
                    // click events from this ad reach the model.
                    ttSplashAd.setSplashInteractionListener(getInteractionListener(ttSplashAd));
                    container.addView(ttSplashAd.getSplashView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private TTSplashAd.AdInteractionListener getInteractionListener(TTSplashAd ttSplashAd) {
        return new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ADSplashModelOfTT.this.onAdClicked();
                // Every click is reported, but only an ad whose interaction type is 2 also
                // triggers onAdShouldLaunch from the click.
                if (ttSplashAd == null) return;
                if (ttSplashAd.getInteractionType() == 2) {
                    onAdShouldLaunch();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                ADSplashModelOfTT.this.onAdShow();
            }

            @Override
            public void onAdSkip() {
                // Skip and time-over are handled the same way: the close is reported first, then
                // onAdShouldLaunch.
                onAdClosed();
                onAdShouldLaunch();
            }

            @Override
            public void onAdTimeOver() {
                onAdClosed();
                onAdShouldLaunch();
            }
        };
    }
}
