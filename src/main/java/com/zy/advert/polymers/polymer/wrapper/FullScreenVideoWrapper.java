/*
 * Decides whether a full-screen interstitial video can be shown, shows the first usable entry from
 * AdManager's video list, and falls back to later entries when a show fails. hasAd stores the
 * config, attaches listeners and starts a load when nothing is ready. showAd then picks a model
 * and records it in currentIndex and currentAd. Listeners from createAdListener turn load, show,
 * click and close events into tracking calls, call showNextAd on show failure, and reload and
 * notify the config's callback on close. The lifecycle methods set the resumed flag, which gates
 * fallback, and pass lifecycle calls on to currentAd.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.statistics.DataAgent;

import java.util.ArrayList;

public class FullScreenVideoWrapper {

    /**
     * typeTag prefixes the readiness and lifecycle logs, and logPrefix prefixes logs that carry a
     * platform name.
     */
    private final String typeTag = "zy_fullScreenVideo";
    private final String logPrefix = "zy_";
    /**
     * Index into AdManager.getIntersVideos() of the entry last tried; -1 means showAd
     * has not run, so showNextAd closes instead of falling back.
     */
    private int currentIndex = -1;
    /**
     * Set by hasAd and read by notifyClose to reach the caller's OnAdCallback. Once onDestroy
     * clears it, notifyClose only logs.
     */
    private ADOnlineConfig config;
    /**
     * The model most recently chosen to show. The listeners use it for the page and media values
     * in tracking, and the lifecycle methods pass their calls on to it.
     */
    private ADInterstitialModels currentAd;
    /**
     * False until onResume runs and again after onPause or onDestroy. While it is false, a show
     * failure neither falls back nor notifies close.
     */
    private boolean resumed;

    //是否有广告
    protected boolean hasAd(Activity activity, ADOnlineConfig config) {

        // Returns true only when a model in the list is already ready. A null activity or config
        // returns false before the stored config is replaced.
        if (config == null || activity == null) {
            LogUtils.d(logPrefix + "fullScreenVideo config is null or activity is null");
            return false;
        }

        // Stored before the list and control checks, so notifyClose can still reach this callback
        // when hasAd returns false.
        this.config = config;

        ArrayList<ADInterstitialModels> videoAds = AdManager.getIntersVideos();
        if (videoAds == null || videoAds.size() <= 0) {
            LogUtils.d(logPrefix + "fullScreenVideo no fullScreenVideo ad!");
            return false;
        }

        ConfigBean configBean = AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();

        // When AdCtlManager reports control for the "fullInterstitial" key, the method returns
        // before any model gets the config or a listener, and nothing is loaded.
        if (AdCtlManager.hasControl(activity.getApplication(), configBean, config, "fullInterstitial")) {
            LogUtils.d(logPrefix + "fullScreenVideo" + "control don't show!");
            return false;
        }

        // Every model gets the config before the readiness scan, because that scan can return
        // early.
        for (ADInterstitialModels model : videoAds) {
            model.setConfig(config);
        }

        // A listener is added only where one is missing, so an existing listener is kept. The scan
        // stops at the first ready model, so models after it keep whatever listener they had.
        for (ADInterstitialModels model : videoAds) {
            OnAdListener listener = model.getAdListener();
            if (listener == null) {
                listener = createAdListener();
                model.setAdListener(listener);
            }
            if (model.isReady()) {
                LogUtils.d(typeTag + " has ad true");
                return true;
            }
        }
        // Loading starts only when no model is ready, and this call still returns false whatever
        // the load later does.
        loadAd();
        LogUtils.d(typeTag + " has ad false");
        return false;
    }

    protected void showAd() {
        // Nothing is returned to the caller. If no model qualifies, no callback fires from here.
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            LogUtils.d(logPrefix + "fullScreenVideo" + "show interstitial fail,activity is null");
            return;
        }

        //显示插屏
        ArrayList<ADInterstitialModels> videoAds = AdManager.getIntersVideos();
        if (videoAds == null || videoAds.size() <= 0) {
            LogUtils.d(logPrefix + "fullScreenVideo" + "showFullScreen no interstitial ad!");
            return;
        }

        // Reset, then incremented before the checks, so it ends at the index of the shown model.
        // For example, [not ready, ready] gives 1. If no model qualifies, it ends at size minus
        // one, and showNextAd then finds no later entry and notifies close.
        currentIndex = -1;
        for (final ADInterstitialModels model : videoAds) {
            currentIndex++;
            if (!model.isReady()) continue;
            String appKey = model.getAppKey();
            String subKey = model.getSubKey();
            String platformName = model.getPlatformName();

            // A ready model with an empty app key or sub key is skipped.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                continue;
            }
            currentAd = model;
            LogUtils.d(logPrefix + platformName + " start show inters,appKey:" + appKey + " subKey:" + subKey);
            // Off the main thread, the show is posted to the activity's UI thread. On the main
            // thread it runs directly.
            if (!AppUtils.isMainThread()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        model.showAd();
                    }
                });
            } else {
                model.showAd();
            }
            // Only the first qualifying model is shown. Later ones are left for showNextAd.
            break;
        }
    }

    private void showNextAd() {
        // Reached only from onAdShowFail. While paused, the failure is dropped.
        if (!resumed) return;

        ArrayList<ADInterstitialModels> videoAds = AdManager.getIntersVideos();
        int len = videoAds.size();
        // No show was started by showAd, or the list is now shorter, so there is nothing
        // to fall back from.
        if (currentIndex == -1 || currentIndex >= len) {
            notifyClose();
            return;
        }

        // Starts after the failed entry and updates currentIndex each step, so a further failure
        // continues from there. For example, a failure at index 1 in a list of four tries 2, then
        // 3.
        for (int i = currentIndex + 1; i < len; i++) {
            currentIndex = i;
            ADInterstitialModels videoAd = videoAds.get(i);
            if (videoAd.isReady()) {
                String appKey = videoAd.getAppKey();
                String subKey = videoAd.getSubKey();
                String platformName = videoAd.getPlatformName();

                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                    continue;
                }
                currentAd = videoAd;
                LogUtils.d(logPrefix + platformName + " start fullInters appKey:" + appKey + " subKey:" + subKey);
                if (!AppUtils.isMainThread()) {
                    Activity activity = BaseAgent.getCurrentActivity();
                    // With no current activity off the main thread, the method returns without
                    // showing anything or notifying close.
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reads the currentAd field when it runs, not the local
                            // videoAd.
                            if (currentAd != null) {
                                currentAd.showAd();
                            }
                        }
                    });
                } else {
                    videoAd.showAd();
                }
                return;
            }
        }

        // No later entry was ready with both keys, so the caller is told the ad is closed.
        notifyClose();

    }

    private void loadAd() {
        // Loading needs a current activity. Without one, nothing is loaded and only a log is
        // written.
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            LogUtils.d(logPrefix + "fullScreenVideo" + "load interstitial ad is fail ,activity is null");
            return;
        }
        //加载视频广告
        AdManager.loadIntersVideos(activity, createAdListener());
    }

    /**
     * A new instance per call; media and page ids come from currentAd, the latest shown ad, not
     * necessarily the platform passed in.
     */
    private OnAdListener createAdListener() {
        return new OnAdListener() {
            @Override
            public void onAdStartLoad(String platformName, String appKey, String subKey) {
                // Each tracked event is recorded under "fullInterstitial" with its own event name,
                // the keys and platform from the callback, and the page worked out from currentAd.
                DataAgent.getInstance().trackAdEvent(
                        BaseAgent.getApplication(),
                        "fullInterstitial",
                        "load",
                        appKey, subKey,
                        getPage(), platformName);
            }

            @Override
            public void onAdLoad(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdLoad");
                DataAgent.getInstance().trackAdEvent(
                        BaseAgent.getApplication(),
                        "fullInterstitial",
                        "fetch",
                        appKey, subKey,
                        getPage(), platformName);
            }

            @Override
            public void onAdLoadFail(String platformName, String appKey, String subKey, int errorCode, String message) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdLoadFail，code：" + errorCode + " msg：" + message);

                DataAgent.getInstance().trackAdEvent(
                        BaseAgent.getApplication(),
                        "fullInterstitial",
                        "fail",
                        appKey, subKey,
                        getPage(), platformName);
            }

            @Override
            public void onAdShow(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdShow");
                // Shows a toast with the platform name and reports the show to both UmUtil and
                // DataAgent.
                AppUtils.showToast(platformName + " show");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName,
                        "fullInterstitial", "show", getAdMedia());
                DataAgent.getInstance().trackAdEvent(
                        BaseAgent.getApplication(),
                        "fullInterstitial",
                        "show",
                        appKey, subKey,
                        getPage(), platformName);
            }

            @Override
            public void onAdShowFail(String platformName, String appKey, String subKey, int errorCode, String message) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdShowFail，code：" + errorCode + " msg：" + message);
                // A show failure records no tracking event. It only tries the next entry, or
                // closes.
                showNextAd();
            }

            @Override
            public void onTick(String platformName, String appKey, String subKey, long millisUntilFinished) {
            }

            @Override
            public void onAdClicked(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdClicked");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(),
                        platformName, "fullInterstitial", "click", getAdMedia());
                DataAgent.getInstance().trackAdEvent(
                        BaseAgent.getApplication(),
                        "fullInterstitial",
                        "click",
                        appKey, subKey,
                        getPage(), platformName);
            }

            @Override
            public void onAdClosed(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdClosed");
                // The list is reloaded before the caller is notified, so the next hasAd may find a
                // ready model.
                loadAd();
                notifyClose();
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(),
                        platformName, "fullInterstitial", "close", getAdMedia());
                DataAgent.getInstance().trackAdEvent(
                        BaseAgent.getApplication(),
                        "fullInterstitial",
                        "close",
                        appKey, subKey,
                        getPage(), platformName);
            }

            @Override
            public void onAdCompleted(String platformName, String appKey, String subKey) {
                // Completion, errors and ticks are only logged or ignored, and they do not trigger
                // fallback or close.
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdCompleted");
            }

            @Override
            public void onAdError(String platformName, String appKey, String subKey, int errorCode, String message) {
                LogUtils.d(logPrefix + platformName + " fullScreenVideo onAdError,code：" + errorCode + " msg：" + message);
            }

            @Override
            public void onAdShouldLaunch(String platformName, String appKey, String subKey) {

            }
        };
    }

    private String getPage() {
        // Passes currentAd to AdManager.getPage. That value is null before the first show and
        // after onDestroy.
        return AdManager.getPage(currentAd);
    }

    private String getAdMedia() {
        // Media comes from the last shown model, or null when there is none.
        if (currentAd != null) {
            return currentAd.getAdMedia();
        }
        return null;
    }

    private void notifyClose() {
        //通知回调关闭
        if (config != null) {
            // Close reaches the caller only when both config and its callback are present.
            // Otherwise it is only logged.
            OnAdCallback callback = config.getAdCallback();
            if (callback != null) {
                callback.onClose();
            } else {
                LogUtils.d(logPrefix + "fullscreen callback close fail adCallback is null");
            }
        } else {
            LogUtils.d(logPrefix + "fullscreen callback close fail adOnlineConfig is null");
        }
    }

    protected void onResume() {
        // Set before the call is passed on, so a show failure raised during currentAd.onResume can
        // already fall back.
        resumed = true;
        if (currentAd != null) {
            LogUtils.d(typeTag + "onResume");
            currentAd.onResume();
        }
    }

    protected void onPause() {
        resumed = false;
        if (currentAd != null) {
            LogUtils.d(typeTag + "onPause");
            currentAd.onPause();
        }
    }

    protected void onDestroy() {
        // currentAd is cleared, so later listener events report null media. currentIndex is not
        // reset here, and showAd resets it on its next run.
        resumed = false;
        if (currentAd != null) {
            LogUtils.d(typeTag + "onDestroy");
            currentAd.onDestroy();
            currentAd = null;
        }
        if (config != null) {
            config = null;
        }
    }
}
