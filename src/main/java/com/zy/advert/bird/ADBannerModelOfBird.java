/*
 * Adapts a banner ad from the SdkAgent SDK to the ADBannerModels contract. loadAd asks the SDK for
 * a banner, using an AdConfig built from the online config. The listener then stores the returned
 * view in mAdView and sets isReady. isReady re-checks that shared state, and showAd moves the
 * stored view into the caller's container, so a load must succeed before showAd can do more than
 * report a failure.
 */
package com.zy.advert.bird;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bird.angel.AdConfig;
import com.bird.angel.NativeAd;
import com.bird.angel.SdkAdListener;
import com.bird.angel.SdkAgent;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.config.BirdAdHolder;

import java.util.List;

/**
 * @Description: 古鸟的Banner广告
 */

public class ADBannerModelOfBird extends ADBannerModels{

    private final String TAG = "zy_bird banner ";
    private final String TAG1 = "pq_bird banner ";
    /**
     * Banner view delivered by the SDK's onAdLoad; it stays null until a load succeeds and is
     * reused for every later show.
     */
    private View mAdView;

    @Override
    public boolean isReady() {
        // Readiness needs four things in turn: the listener's flag, a live activity, an
        // initialized SDK and a stored view. Each failed check after the first also clears the
        // flag, so later calls return false at once.
        if(!isReady) return false;
        Activity activity = getValidActivity();
        if(activity == null){
            isReady = false;
            LogUtils.d(TAG + "activity is null");
            return false;
        }
        if(!BirdAdHolder.getInstance().isInit()){
            isReady = false;
            // Starts SDK initialization as a side effect but still answers false, so the caller
            // must ask again later.
            BirdAdHolder.getInstance().init(getAppKey(),getSubKey());
            return false;
        }
        if(mAdView == null){
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity mActivity = getValidActivity();
        if(mActivity == null){
            LogUtils.d(TAG + "activity is null");
            return;
        }
        try {
            // An exception is reported as a load failure.
            SdkAgent.getInstance(mActivity).loadBanner(mActivity,initAdConfig(mActivity),getSdkListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd(ViewGroup bannerContainer) {
        if(!isReady()){
            onAdShowFail(-1,"unReady");
            return;
        }
        // A null container gives no callback at all, unlike the not-ready case above.
        if(bannerContainer == null) return;
        try {
            // Android forbids adding a view that already has a parent, so the banner is detached
            // first; this lets the same view move to a new container.
            AppUtils.removeParentView(mAdView);
            bannerContainer.removeAllViews();
            bannerContainer.addView(mAdView);
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3,"error:" + e.getMessage());
        }
    }

    private AdConfig initAdConfig(Activity activity){
        // Without an online config the requested size stays 0x0 and orientation starts at 1,
        // before BirdAdHolder adjusts it for the activity.
        int imageW = 0;
        int imageH = 0;
        int orientation = 1;
        if(getConfig() != null){
            imageW = getConfig().getImageW();
            imageH = getConfig().getImageH();
            orientation = getConfig().getOrientation();
        }
        orientation = BirdAdHolder.getInstance().getOrientation(activity,orientation);
        return new AdConfig.Builder()
                .setOrientation(orientation)
                .setImageAcceptedSize(imageW,imageH)
                .build();
    }

    private SdkAdListener getSdkListener(){
        return new SdkAdListener() {
            @Override
            public void onError(int code, String message) {
                // mAdView keeps any older banner, but clearing the flag makes isReady() refuse it
                // until a new onAdLoad.
                isReady = false;
                onAdLoadFail(code, message);
            }

            @Override
            public void onAdLoad(View view) {
                // The flag and view are set before the base class is notified, so a show triggered
                // from onAdLoad() finds the banner ready.
                isReady = true;
                mAdView = view;
                ADBannerModelOfBird.this.onAdLoad();
            }

            @Override
            public void onAdClicked() {
                ADBannerModelOfBird.this.onAdClicked();
            }

            @Override
            public void onAdShow() {
                ADBannerModelOfBird.this.onAdShow();
            }

            @Override
            public void onAdSkip() {
                LogUtils.d(TAG1 + "onAdSkip");
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.d(TAG1 + "onAdTimeOver");
            }

            @Override
            public void onAdClose() {
                onAdClosed();
            }

            @Override
            public void onReward(boolean rewardVerify, int rewardAmount, String rewardName) {
                LogUtils.d(TAG1 + "onReward");
            }

            @Override
            public void onNativeAdLoad(List<NativeAd> list) {
                LogUtils.d("zy_bird banner onNativeAdLoad");
            }
        };
    }
}
