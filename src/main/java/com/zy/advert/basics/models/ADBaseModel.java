/*
 * Holds the configuration, identity and listener shared by every ad type. Subclasses call the
 * onAd* methods as an ad progresses. Each method turns the event into an OnAdListener callback
 * tagged with the platform name, app key and sub key. An event is forwarded only when a listener
 * is set; otherwise it is dropped, and only load success logs the drop. loadAd, showAd and the
 * lifecycle hooks are empty here so that subclasses can override them. getValidActivity chooses
 * which activity the ad should use.
 */
package com.zy.advert.basics.models;

import android.app.Activity;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 广告基础控制器
 */
public abstract class ADBaseModel {

    private ADOnlineConfig config;
    /**
     * The banner, interstitial, splash and reward subclasses override setAdListener to keep their
     * own copy of the listener. Assigning this field directly leaves those copies unchanged.
     */
    public OnAdListener adListener;
    private String platformName;
    private String appKey;
    private String subKey;
    private double priority;
    private String adMedia;//广告类型
    public boolean isLoading;
    public boolean isReady;
    /**
     * Held weakly so that a retained model does not keep its activity alive. The interstitial,
     * splash and reward subclasses set it in loadAd.
     */
    public WeakReference<Activity> mActivityRef;

    /**
     * 加载广告
     */
    public void loadAd(Activity activity) {

    }

    /**
     * 广告资源是否准备好
     */
    public abstract boolean isReady();

    /**
     * 显示广告
     */
    public void showAd() {

    }

    public ADOnlineConfig getConfig() {
        return config;
    }

    public void setConfig(ADOnlineConfig config) {
        this.config = config;
    }

    public OnAdListener getAdListener() {
        return adListener;
    }

    /**
     * 设置广告事件监听
     */
    public void setAdListener(OnAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 设置平台名称
     */
    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    /**
     * 获取平台名称
     */
    public String getPlatformName() {
        return platformName;
    }

    /**
     * 设置广告appid
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 获取广告appid
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 广告代码位id
     */
    public String getSubKey() {
        return subKey;
    }

    /**
     * 设置广告代码位id
     */
    public void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    /**
     * 获取广告优先级
     */
    public double getPriority() {
        return priority;
    }

    /**
     * 设置广告优先级
     */
    public void setPriority(double priority) {
        this.priority = priority;
    }

    /**
     * 广告类型
     */
    public String getAdMedia() {
        return adMedia;
    }

    /**
     * 设置广告类型
     */
    public void setAdMedia(String adMedia) {
        this.adMedia = adMedia;
    }

    /**
     * These lifecycle hooks do nothing here, and subclasses may override them.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    /**
     * Only load success writes a log line when no listener is set; every other event is silently
     * dropped.
     */
    public void onAdLoad() {
        if (adListener != null) {
            adListener.onAdLoad(getPlatformName(), getAppKey(), getSubKey());
        } else {
            LogUtils.d("zy_onAdLoad adListener is null");
        }
    }

    public void onAdLoadFail(int errorCode, String errorMsg) {
        if (adListener != null) {
            adListener.onAdLoadFail(getPlatformName(), getAppKey(), getSubKey(), errorCode, errorMsg);
        }
    }

    public void onAdStartLoad() {
        if (adListener != null) {
            adListener.onAdStartLoad(getPlatformName(), getAppKey(), getSubKey());
        }
    }

    public void onAdShow() {
        if (adListener != null) {
            adListener.onAdShow(getPlatformName(), getAppKey(), getSubKey());
        }
    }

    public void onAdShouldLaunch() {
        if (adListener != null) {
            adListener.onAdShouldLaunch(getPlatformName(), getAppKey(), getSubKey());
        }
    }

    public void onAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked(getPlatformName(), getAppKey(), getSubKey());
        }
    }

    public void onAdClosed() {
        if (adListener != null) {
            adListener.onAdClosed(getPlatformName(), getAppKey(), getSubKey());
        }
    }

    public void onAdShowFail(int errorCode, String errorMsg) {
        if (adListener != null) {
            adListener.onAdShowFail(getPlatformName(), getAppKey(), getSubKey(), errorCode, errorMsg);
        }
    }

    public void onAdError(int code, String msg) {
        if (adListener != null) {
            adListener.onAdError(getPlatformName(), getAppKey(), getSubKey(), code, msg);
        }
    }

    public void onAdCompleted() {
        if (adListener != null) {
            adListener.onAdCompleted(getPlatformName(), getAppKey(), getSubKey());
        }
    }

    /**
     * The remaining countdown is passed through unchanged together with the identity fields.
     */
    public void onTick(long millisUntilFinished) {
        if (adListener != null) {
            adListener.onTick(getPlatformName(), getAppKey(), getSubKey(), millisUntilFinished);
        }
    }

    /**
     * 当前活动页面
     */
    public Activity getValidActivity() {
        // Prefers the activity passed to loadAd while it is still alive and not finishing. If it
        // was never set, has been collected or is finishing, the method falls back to
        // BaseAgent.getCurrentActivity and returns that value unchecked.
        Activity activity = null;

        //当前业务层activity
        if (mActivityRef != null) {
            activity = mActivityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }

        //应用最顶层的activity
        return BaseAgent.getCurrentActivity();
    }
}
