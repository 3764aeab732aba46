/*
 * Interstitial ad base class that remembers the activity given to loadAd and mirrors the listener
 * into its own field.
 */
package com.zy.advert.basics.models;

import android.app.Activity;

import com.zy.advert.basics.listener.OnAdListener;

import java.lang.ref.WeakReference;

/**
 * 插屏广告控制器
 */
public abstract class ADInterstitialModels extends ADBaseModel {

    protected OnAdListener interstitialAdListener;

    @Override
    public void loadAd(Activity activity) {
        // The activity is stored weakly, and getValidActivity reads it later.
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void setAdListener(OnAdListener adListener) {
        super.setAdListener(adListener);
        interstitialAdListener = adListener;
    }
}
