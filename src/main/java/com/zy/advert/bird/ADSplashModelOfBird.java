/*
 * Adapts a splash ad from the SdkAgent SDK to ADSplashModels. showAd caches the container and
 * calls loadAd, which asks the SDK for a splash ad with a timeout. When the listener receives the
 * ad view, it marks the ad ready and places the view in the cached container. Skip, time-over and
 * close each call onAdShouldLaunch so the app moves past the splash, and isLoading is cleared on
 * success, error and exception alike.
 */
package com.zy.advert.bird;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bird.angel.AdConfig;
import com.bird.angel.NativeAd;
import com.bird.angel.SdkAdListener;
import com.bird.angel.SdkAgent;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.config.BirdAdHolder;

import java.util.List;

/**
 * @Description: 古鸟开屏
 */

public class ADSplashModelOfBird extends ADSplashModels{

    private final String TAG = "zy_bird splash ";

    @Override
    public boolean isReady() {
        // Readiness depends only on the base class's isAvailableTime, not on whether an ad is
        // loaded.
        return isAvailableTime();
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity mActivity = getValidActivity();
        if(mActivity == null){
            LogUtils.d(TAG + "activity is null");
            return;
        }
        // The 5000 timeout applies only without an online config; with one, getTimeOut() is passed
        // on as is.
        int timeOut = 5000;
        if(getConfig() != null){
            timeOut = getConfig().getTimeOut();
        }
        try {
            // isLoading is raised before the request so the listener can clear it on success or
            // error.
            isLoading = true;
            onAdStartLoad();
            SdkAgent.getInstance(mActivity).loadSplashAd(mActivity,initAdConfig(mActivity),timeOut,getSdkListener());
        }catch (Exception e){
            e.printStackTrace();
            // The exception is reported as a load failure, so the splash moves on.
            isLoading = false;
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd(ViewGroup splashContainer) {
        LogUtils.d(TAG + "start show bird splash");
        // The current activity comes from BaseAgent. The container must be cached before loadAd,
        // because the listener reads it back through getContainer.
        Activity mActivity = BaseAgent.getCurrentActivity();
        if(mActivity == null) return;
        cacheContainer(splashContainer);
        loadAd(mActivity);
    }

    private AdConfig initAdConfig(Activity activity){
        // Without an online config a 1080x1920 image and orientation 1 are requested.
        int imageW = 1080;
        int imageH = 1920;
        int orientation = 1;
        if(getConfig() != null){
            imageW = getConfig().getImageW();
            imageH = getConfig().getImageH();
            orientation = getConfig().getOrientation();
        }
        orientation = BirdAdHolder.getInstance().getOrientation(activity,orientation);
        return new AdConfig.Builder()
                .setImageAcceptedSize(imageW,imageH)
                .setOrientation(orientation)
                .build();
    }

    private SdkAdListener getSdkListener(){
        return new SdkAdListener() {
            @Override
            public void onError(int code, String message) {
                // Loading is the first step of showing a splash, so an error clears both flags and
                // reports both failures.
                isReady = false;
                isLoading = false;
                onAdLoadFail(code, message);
                onAdShowFail(code, message);
            }

            @Override
            public void onAdLoad(View view) {
                isReady = true;
                isLoading = false;
                ADSplashModelOfBird.this.onAdLoad();
                // If no container was cached or the SDK sent no view, the ad is still reported as
                // loaded but nothing is attached.
                ViewGroup container = getContainer();
                if(container != null && view != null){
                    container.removeAllViews();
                    container.addView(view);
                }
            }

            @Override
            public void onAdClicked() {
                ADSplashModelOfBird.this.onAdClicked();
            }

            @Override
            public void onAdShow() {
                ADSplashModelOfBird.this.onAdShow();
            }

            @Override
            public void onAdSkip() {
                onAdShouldLaunch();
            }

            @Override
            public void onAdTimeOver() {
                onAdShouldLaunch();
            }

            @Override
            public void onAdClose() {
                onAdClosed();
                // Closing also triggers onAdShouldLaunch, so the app continues after the user
                // dismisses the ad.
                onAdShouldLaunch();
            }

            @Override
            public void onReward(boolean rewardVerify, int rewardAmount, String rewardName) {
                LogUtils.d(TAG + "onReward");
            }

            @Override
            public void onNativeAdLoad(List<NativeAd> list) {

            }
        };
    }
}
