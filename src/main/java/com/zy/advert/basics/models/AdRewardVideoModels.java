/*
 * Reward video ad base class that stores the loading activity weakly for getValidActivity and
 * keeps a copy of the listener in rewardVideoAdListener.
 */
package com.zy.advert.basics.models;

import android.app.Activity;

import com.zy.advert.basics.listener.OnAdListener;

import java.lang.ref.WeakReference;

/**
 * 激励视频广告控制器
 */
public abstract class AdRewardVideoModels extends ADBaseModel {

    protected OnAdListener rewardVideoAdListener;

    @Override
    public void loadAd(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void setAdListener(OnAdListener adListener) {
        super.setAdListener(adListener);
        rewardVideoAdListener = adListener;
    }
}
