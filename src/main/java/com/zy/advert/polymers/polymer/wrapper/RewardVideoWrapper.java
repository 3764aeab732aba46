/*
 * Decides whether a rewarded video can be shown, shows it, and falls back along AdManager's shared
 * reward-video list when a show fails. hasAd applies the online config to every model, attaches a
 * listener to any model lacking one, and remembers the config once a ready model is found;
 * otherwise it starts a reload. showVideo picks the first ready model with both keys set, storing
 * it in currentModel and its position in modelIndex. The listener's show-failure callback then
 * resumes the search from that position through showNextVideo. Rewards and close notifications go
 * to the listener held by the remembered config, and the lifecycle methods forward to
 * currentModel.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.listener.OnRewardsVideoListener;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.statistics.DataAgent;

import java.util.ArrayList;

public class RewardVideoWrapper {

    /**
     * Set by hasAd only when a ready model is found, and cleared in onDestroy. The listener's
     * reward and close paths read OnRewardsVideoListener from it, so nothing reaches the caller
     * unless hasAd has returned true.
     */
    private ADOnlineConfig onlineConfig;
    /**
     * Position in the reward-video list of the model last tried. -1 means no show has started, and
     * showNextVideo then goes straight to notifyClose.
     */
    private int modelIndex = -1;
    private final String videoTag = "zy_video";
    private final String logPrefix = "zy_";
    /**
     * Set by onResume and cleared by onPause and onDestroy. While it is false, showNextVideo does
     * nothing, so a show failure reported while paused neither tries another model nor notifies
     * close.
     */
    private boolean resumed;

    /**
     * Model chosen for the current or last show. Tracking reads its page and media from it, and
     * the lifecycle methods forward to it.
     */
    private AdRewardVideoModels currentModel;

    /**
     * Returns true as soon as one model reports ready. A null activity, an empty list, a null
     * config or a control block each return false without starting a load.
     */
    protected boolean hasAd(Activity activity, ADOnlineConfig onlineConfig) {
        if (activity == null) {
            LogUtils.d(videoTag + "activity is null");
            return false;
        }
        ArrayList<AdRewardVideoModels> adVideos = AdManager.getRewardVideos();
        if (adVideos.size() > 0 && onlineConfig != null) {
            ConfigBean configBean = AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();
            // A control rule for the video slot suppresses the ad before the config is applied to
            // any model.
            if (AdCtlManager.hasControl(activity.getApplication(), configBean, onlineConfig, "video")) {
                LogUtils.d(logPrefix + "control don't show!");
                return false;
            }
            // The config is pushed to every model before any readiness check, so each one carries
            // the same online settings.
            for (AdRewardVideoModels model : adVideos) {
                model.setConfig(onlineConfig);
            }
            for (AdRewardVideoModels videoModel : adVideos) {
                // Only models without a listener get one, so an existing listener is never
                // replaced.
                if (videoModel.getAdListener() == null) {
                    videoModel.setAdListener(createAdListener());
                }
                if (videoModel.isReady()) {
                    // The config is stored only on success; a false result leaves any previously
                    // stored config in place.
                    this.onlineConfig = onlineConfig;
                    if (LogUtils.isOpenDebug()) {
                        LogUtils.d(videoTag + " " + videoModel.getPlatformName() + " has ad!");
                    }
                    return true;
                }
            }
            LogUtils.d(videoTag + " has video:false");
            // No model was ready, so a reload of the reward videos is started with a fresh
            // listener before false is returned.
            loadAd();
            return false;
        } else {
            LogUtils.d(videoTag + "don't have video ad or ADOnlineConfig is null");
            return false;
        }
    }

    /**
     * Reloads reward videos against the foreground activity. When no activity is current, nothing
     * is loaded.
     */
    private void loadAd() {
        Activity currentActivity = BaseAgent.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(videoTag + "activity is null");
            return;
        }
        AdManager.loadRewardVideos(currentActivity, createAdListener());
    }

    /**
     * Shows the first model that is ready and has both app key and sub key set; a model missing
     * either key is passed over. If no model qualifies, nothing is shown and no close is notified.
     */
    protected void showVideo() {
        ArrayList<AdRewardVideoModels> adVideos = AdManager.getRewardVideos();
        if (adVideos.size() <= 0) return;
        // The index is reset, then advanced before each check, so after a break it points at the
        // shown model. For example, if models 0 and 1 are not ready and model 2 is, it ends at 2.
        modelIndex = -1;
        for (AdRewardVideoModels model : adVideos) {
            modelIndex++;
            if (model.isReady()) {
                String appKey = model.getAppKey();
                String subKey = model.getSubKey();
                String platformName = model.getPlatformName();
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                    continue;
                }
                currentModel = model;
                LogUtils.d(logPrefix + platformName + " start showVideo appKey:" + appKey + " subKey:" + subKey);
                // Off the main thread, the show is posted to the current activity's UI thread.
                // Without a current activity the show is abandoned, although currentModel has
                // already been set.
                if (!AppUtils.isMainThread()) {
                    Activity currentActivity = BaseAgent.getCurrentActivity();
                    if (currentActivity == null) {
                        return;
                    }
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reads currentModel when it runs, so an onDestroy in
                            // between nulls it and the show is skipped.
                            if (currentModel != null) {
                                currentModel.showAd();
                            }
                        }
                    });
                } else {
                    currentModel.showAd();
                }
                break;
            }
        }
    }

    // 展示失败时尝试后面的可用视频，都不可用则通知关闭
    private void showNextVideo() {
        // A failure reported while paused is ignored entirely, including the close notification.
        if (!resumed) return;
        ArrayList<AdRewardVideoModels> adVideos = AdManager.getRewardVideos();
        int size = adVideos.size();
        // Resumes the scan after the failed model; with modelIndex 1 in a list of 4, indexes 2 and
        // 3 are checked. The bound check also covers a list that has shrunk since showVideo ran.
        if (modelIndex != -1 && modelIndex < size) {
            for (int i = modelIndex + 1; i < size; i++) {
                modelIndex++;
                AdRewardVideoModels model = adVideos.get(i);
                if (model.isReady()) {
                    String appKey = model.getAppKey();
                    String subKey = model.getSubKey();
                    String platformName = model.getPlatformName();
                    if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                        continue;
                    }
                    currentModel = model;
                    // This path attaches a listener if one is missing, so a failure of the next
                    // model's show can chain back here.
                    if (currentModel.getAdListener() == null) {
                        currentModel.setAdListener(createAdListener());
                    }
                    LogUtils.d(logPrefix + platformName + " start showVideo appKey:" + appKey + " subKey:" + subKey);
                    if (!AppUtils.isMainThread()) {
                        Activity currentActivity = BaseAgent.getCurrentActivity();
                        if (currentActivity == null) {
                            return;
                        }
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currentModel != null) {
                                    currentModel.showAd();
                                }
                            }
                        });
                    } else {
                        currentModel.showAd();
                    }
                    return;
                }
            }
        }
        // Reached when no later model qualifies, modelIndex is -1, or the index is out of range.
        // The caller's close callback is then told, with an empty platform name.
        notifyClose("");
    }

    /**
     * Builds a listener that turns each model callback into logs and tracking events. Each call
     * creates a new instance, and every instance reads and changes this wrapper's shared state.
     */
    private OnAdListener createAdListener() {
        return new OnAdListener() {

            @Override
            public void onAdStartLoad(String platformName, String appKey, String subKey) {
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),"video", "load",appKey, subKey, getPage(),platformName);
            }

            @Override
            public void onAdLoad(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " video onAdLoad");
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),"video", "fetch",appKey, subKey, getPage(),platformName);
            }

            @Override
            public void onAdLoadFail(String platformName, String appKey, String subKey, int code, String msg) {
                LogUtils.d(logPrefix + platformName + " video onAdLoadFail,code:" + code + " msg:" + msg);
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),"video", "fail",appKey, subKey, getPage(),platformName);
            }

            @Override
            public void onAdShouldLaunch(String platformName, String appKey, String subKey) {

            }

            @Override
            public void onAdShow(String platformName, String appKey, String subKey) {
                AppUtils.showToast(platformName + " onAdShow");
                LogUtils.d(logPrefix + platformName + " video onAdShow");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(),platformName, "video", "show", getAdMedia());
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),"video", "show",appKey, subKey, getPage(),platformName);
            }

            @Override
            public void onAdShowFail(String platformName, String appKey, String subKey, int code, String msg) {
                LogUtils.d(logPrefix + platformName + " video onAdShowFail,code:" + code + " msg:" + msg);
                // A failed show falls back to the next qualifying model instead of closing at
                // once.
                showNextVideo();
            }

            @Override
            public void onAdClicked(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " video onAdClicked");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(),platformName, "video", "click", getAdMedia());
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),"video", "click",appKey, subKey, getPage(),platformName);
            }

            @Override
            public void onAdClosed(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " video onAdClosed");
                // A reload is started before the caller hears of the close, so a fresh ad is being
                // fetched for the next request.
                loadAd();
                notifyClose(platformName);
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(),platformName, "video", "close", getAdMedia());
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),"video", "close",appKey, subKey, getPage(),platformName);
            }

            @Override
            public void onTick(String platformName, String appKey, String subKey, long millisUntilFinished) {

            }

            @Override
            public void onAdCompleted(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " video onAdCompleted");
                // A reward is granted only when hasAd stored a config carrying a reward listener;
                // otherwise completion is only tracked.
                if (onlineConfig != null) {
                    OnRewardsVideoListener rewardsVideoListener = onlineConfig.getRewardsVideoListener();
                    if (rewardsVideoListener != null) {
                        LogUtils.d(logPrefix + platformName + " video rewards to user");
                        rewardsVideoListener.onRewards();
                    } else {
                        LogUtils.d(logPrefix + platformName + " OnRewardsVideoListener is null");
                    }
                }
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),"video", "complete",appKey, subKey, getPage(),platformName);
            }

            @Override
            public void onAdError(String platformName, String appKey, String subKey, int code, String msg) {
                LogUtils.d(logPrefix + platformName + " video onAdError,code:" + code + " msg:" + msg);
            }
        };
    }

    /**
     * currentModel may still be null here if no show has been started.
     */
    private String getPage() {
        return AdManager.getPage(currentModel);
    }

    /**
     * Sends close to the caller through the stored config's reward listener. With no stored
     * config, nothing happens and nothing is logged.
     */
    private void notifyClose(String platformName) {
        if (onlineConfig != null) {
            OnRewardsVideoListener rewardsVideoListener = onlineConfig.getRewardsVideoListener();
            if (rewardsVideoListener != null) {
                rewardsVideoListener.onClose();
            } else {
                LogUtils.d(logPrefix + platformName + " onCloseVideo fail,OnRewardsVideoListener is null");
            }
        }
    }

    /**
     * Returns null before any model is chosen; the analytics calls receive that null as is.
     */
    private String getAdMedia() {
        if (currentModel != null) {
            return currentModel.getAdMedia();
        } else {
            return null;
        }
    }

    /**
     * Re-enables the fallback in showNextVideo and forwards the resume to the chosen model.
     */
    protected void onResume() {
        resumed = true;
        if (currentModel != null) {
            currentModel.onResume();
        }
    }

    protected void onPause() {
        resumed = false;
        if (currentModel != null) {
            currentModel.onPause();
        }
    }

    /**
     * Releases the chosen model and drops the config, so rewards and close notifications stop
     * until hasAd succeeds again.
     */
    protected void onDestroy() {
        resumed = false;
        if (currentModel != null) {
            currentModel.onDestroy();
            currentModel = null;
        }
        if (onlineConfig != null) {
            onlineConfig = null;
        }
    }
}
