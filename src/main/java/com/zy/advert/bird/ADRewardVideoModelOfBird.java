/*
 * Adapts a rewarded video from the SdkAgent SDK to AdRewardVideoModels, loading on show like the
 * interstitial. isReady checks only for a live activity and an initialized SDK. showAd resolves
 * the orientation, builds an AdConfig from the online config and asks the SDK to load the video.
 * The listener reports SDK errors as both load and show failures and turns the reward callback
 * into onAdCompleted.
 */
package com.zy.advert.bird;

import android.app.Activity;
import android.view.View;

import com.bird.angel.AdConfig;
import com.bird.angel.NativeAd;
import com.bird.angel.SdkAdListener;
import com.bird.angel.SdkAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.config.BirdAdHolder;

import java.util.List;

/**
 * @Description:  古鸟激励视频广告
 */

public class ADRewardVideoModelOfBird extends AdRewardVideoModels {

    private final String TAG = "zy_bird rewardsVideo ";

    @Override
    public boolean isReady() {
        if (getValidActivity() == null) {
            LogUtils.d(TAG + "activity is null");
            return false;
        }
        if (!BirdAdHolder.getInstance().isInit()) {
            LogUtils.d(TAG + " un init");
            // Starts SDK initialization and answers false, so readiness is only reached on a later
            // call.
            BirdAdHolder.getInstance().init(getAppKey(), getSubKey());
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
    }

    @Override
    public void showAd() {
        Activity mActivity = getValidActivity();
        if(mActivity == null){
            LogUtils.d(TAG + "activity is null");
            return;
        }
        // The orientation is resolved first because it goes both into the AdConfig and,
        // separately, into loadRewardVideo.
        int orientation = 1;
        if(getConfig() != null){
            orientation = getConfig().getOrientation();
        }
        orientation = BirdAdHolder.getInstance().getOrientation(mActivity,orientation);
        AdConfig adConfig = getAdBirdConfig(orientation);
        try {
            onAdStartLoad();
            SdkAgent.getInstance(mActivity).loadRewardVideo(mActivity,adConfig,orientation,getListener());
        } catch (Exception e) {
            e.printStackTrace();
            // Because this request is the show, a thrown exception counts as a show failure.
            onAdShowFail(-3,"error:" + e.getMessage());
        }
    }

    /**
     * Without an online config only the orientation is set. With one, it also supplies the image
     * size, reward name and amount, user id and media extra.
     */
    private AdConfig getAdBirdConfig(int orientation){
        ADOnlineConfig config = getConfig();
        if(config == null){
            return new AdConfig.Builder()
                    .setOrientation(orientation)
                    .build();
        }
        return new AdConfig.Builder()
                .setImageAcceptedSize(config.getImageW(),config.getImageH())
                .setRewardName(config.getRewardName())
                .setRewardAmount(config.getRewardAmount())
                .setUserID(config.getUserId())
                .setMediaExtra(config.getMediaExtra())
                .setOrientation(orientation)
                .build();
    }

    private SdkAdListener getListener(){
        return new SdkAdListener() {
            @Override
            public void onError(int code, String message) {
                // A single request covers both load and show, so one error fails both.
                onAdLoadFail(code,message);
                onAdShowFail(code,message);
            }

            @Override
            public void onAdLoad(View view) {
                LogUtils.d("zy_" + getPlatformName() + " video load");
                ADRewardVideoModelOfBird.this.onAdLoad();
            }

            @Override
            public void onAdClicked() {
                ADRewardVideoModelOfBird.this.onAdClicked();
            }

            @Override
            public void onAdShow() {
                // A load is reported on show as well, so the base class sees one even if onAdLoad
                // never came; otherwise it is reported twice.
                ADRewardVideoModelOfBird.this.onAdLoad();
                ADRewardVideoModelOfBird.this.onAdShow();
            }

            @Override
            public void onAdSkip() {
                LogUtils.d(TAG + "onAdSkip");
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.d(TAG + "onAdTimeOver");
            }

            @Override
            public void onAdClose() {
                onAdClosed();
            }

            @Override
            public void onReward(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Every reward callback counts as completion; rewardVerify, the amount and the
                // name are not checked.
                onAdCompleted();
            }

            @Override
            public void onNativeAdLoad(List<NativeAd> list) {
            }
        };
    }
}
