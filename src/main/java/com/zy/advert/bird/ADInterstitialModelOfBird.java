/*
 * Adapts an interstitial ad from the SdkAgent SDK to ADInterstitialModels. Loading and showing
 * happen in one step: loadAd only defers to the base class, and showAd asks the SDK to load the
 * interstitial with an AdConfig built from the online config. isReady checks only for a live
 * activity and an initialized SDK, because no ad is held in advance. The listener maps SDK events
 * to base-class callbacks.
 */
package com.zy.advert.bird;

import android.app.Activity;
import android.view.View;

import com.bird.angel.AdConfig;
import com.bird.angel.NativeAd;
import com.bird.angel.SdkAdListener;
import com.bird.angel.SdkAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.config.BirdAdHolder;

import java.util.List;

/**
 * @Description: 古鸟的Interstitial广告
 */

public class ADInterstitialModelOfBird extends ADInterstitialModels{

    private final String TAG = "zy_bird interstitial ";

    @Override
    public boolean isReady() {
        Activity mActivity = getValidActivity();
        if(mActivity == null){
            LogUtils.d(TAG + "activity is null");
            return false;
        }
        // Starts SDK initialization and answers false; a later call succeeds once init has
        // finished.
        if(!BirdAdHolder.getInstance().isInit()){
            BirdAdHolder.getInstance().init(getAppKey(),getSubKey());
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(Activity activity) {
        // Nothing is prefetched here; the SDK request waits until showAd.
        super.loadAd(activity);
    }

    @Override
    public void showAd() {
        Activity mActivity = getValidActivity();
        if(mActivity == null){
            LogUtils.d(TAG + "activity is null");
            return;
        }
        try {
            // The load start is reported before the SDK request, because that request is what
            // fetches the ad.
            onAdStartLoad();
            SdkAgent.getInstance(mActivity).loadInterstitial(mActivity,initAdConfig(mActivity),getSdkListener());
        } catch (Exception e) {
            e.printStackTrace();
            // Because the caller asked to show, an exception here is reported as a show failure.
            onAdShowFail(-3,"error:" + e.getMessage());
        }
    }

    private AdConfig initAdConfig(Activity activity){
        int imageW = 0;
        int imageH = 0;
        // With no online config the size stays 0x0 and orientation starts at 1; BirdAdHolder then
        // maps the orientation for the activity.
        int orientation = 1;
        ADOnlineConfig config = getConfig();
        if(config != null){
            imageW = config.getImageW();
            imageH = config.getImageH();
            orientation = config.getOrientation();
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
                // A single request covers both load and show, so one error fails both and both
                // callbacks fire.
                onAdLoadFail(code,message);
                onAdShowFail(code,message);
            }

            @Override
            public void onAdLoad(View view) {
                LogUtils.d("zy_" + getPlatformName() + " inters load");
                ADInterstitialModelOfBird.this.onAdLoad();
            }

            @Override
            public void onAdClicked() {
                ADInterstitialModelOfBird.this.onAdClicked();
            }

            @Override
            public void onAdShow() {
                // onAdShow also reports a load, so the base class sees one even if the SDK skipped
                // onAdLoad. When the SDK did call it, the load is reported twice.
                ADInterstitialModelOfBird.this.onAdLoad();
                ADInterstitialModelOfBird.this.onAdShow();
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
                LogUtils.d(TAG + "onReward");
            }

            @Override
            public void onNativeAdLoad(List<NativeAd> list) {
                LogUtils.d(TAG + "onNativeAdLoad");
            }
        };
    }
}
