/*
 * Keeps process-wide static lists of ad models by kind (reward video, interstitial, banner, splash
 * and full-screen interstitial video) and starts loading them. Callers register models with the
 * add methods and read the same live lists through the getters. The load methods walk a list, skip
 * models that are already ready or lack an app key or sub key, give a model the caller's listener
 * only if it has none, record a "load" tracking event and call loadAd. clearAds empties every list
 * except splashes, which are cleared separately by clearSplashes.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.statistics.DataAgent;

import java.util.ArrayList;

/**
 * 广告(视频、开屏、插屏、横幅)添加、使用管理类
 */

public class AdManager {

    /**
     * Static, so every wrapper in the process shares these lists. The order of adding is the order
     * in which loaders and BannerWrapper.showAd try the models.
     */
    private static ArrayList<AdRewardVideoModels> rewardVideoList = new ArrayList<>();
    private static ArrayList<ADInterstitialModels> interstitialList = new ArrayList<>();
    private static ArrayList<ADBannerModels> bannerList = new ArrayList<>();
    private static ArrayList<ADSplashModels> splashList = new ArrayList<>();
    // Interstitials play the full screen type of video ad
    private static ArrayList<ADInterstitialModels> intersVideoList = new ArrayList<>();

    static void addInterstitial(ADInterstitialModels interstitial) {
        interstitialList.add(interstitial);
    }

    static void addRewardVideo(AdRewardVideoModels video) {
        rewardVideoList.add(video);
    }

    static void addBanner(ADBannerModels banner) {
        bannerList.add(banner);
    }

    static void addSplash(ADSplashModels splash) {
        splashList.add(splash);
    }

    static void addIntersVideo(ADInterstitialModels intersVideo) {
        intersVideoList.add(intersVideo);
    }

    /**
     * Each getter returns the list itself, not a copy. Changes made by a caller, and later add or
     * clear calls, are seen by every holder of the reference.
     */
    static ArrayList<ADInterstitialModels> getInterstitials() {
        return interstitialList;
    }

    static ArrayList<AdRewardVideoModels> getRewardVideos() {
        return rewardVideoList;
    }

    static ArrayList<ADBannerModels> getBanners() {
        return bannerList;
    }

    static ArrayList<ADSplashModels> getSplashes() {
        return splashList;
    }

    static ArrayList<ADInterstitialModels> getIntersVideos() {
        return intersVideoList;
    }

    /**
     * Returns at once on an empty list, and models can be skipped individually. A model already
     * loading is also skipped here, which the other loaders do not check.
     */
    static void loadInterstitials(Activity activity, OnAdListener listener) {
        int adSize = interstitialList.size();
        if (adSize <= 0) {
            LogUtils.d("zy_AdManager no interstitial ad!");
            return;
        }
        for (ADInterstitialModels ad : interstitialList) {
            if (ad.isReady() || ad.isLoading) {
                continue;
            }
            String appKey = ad.getAppKey();
            String subKey = ad.getSubKey();
            String platformName = ad.getPlatformName();
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                continue;
            }
            if (LogUtils.isOpenDebug()) {
                LogUtils.d("zy_AdManager " + platformName + " startLoad inters,appKey:" + appKey + " subKey:" + subKey + " priority:" + ad.getPriority());
            }
            // A listener already set on a model is kept. Only the first listener given to a model
            // applies, and later callers' listeners are ignored for it.
            if (ad.getAdListener() == null) {
                ad.setAdListener(listener);
            }
            // The load event is recorded before loadAd, so it is logged even if loadAd fails at
            // once.
            DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "interstitial", "load", appKey, subKey, getPage(ad), platformName);
            ad.loadAd(activity);
        }
    }

    /**
     * Follows the same steps as loadInterstitials over intersVideoList. A model that is still
     * loading is not skipped, and events are tracked under "fullInterstitial".
     */
    static void loadIntersVideos(Activity activity, OnAdListener listener) {
        int adSize = intersVideoList.size();
        if (adSize <= 0) {
            LogUtils.d("zy_AdManager no intersVideo ad!");
            return;
        }
        for (ADInterstitialModels ad : intersVideoList) {
            if (ad.isReady()) {
                continue;
            }
            String appKey = ad.getAppKey();
            String subKey = ad.getSubKey();
            String platformName = ad.getPlatformName();
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                continue;
            }
            if (LogUtils.isOpenDebug()) {
                LogUtils.d("zy_AdManager " + platformName + " startLoad intersVideo,appKey:" + appKey + " subKey:" + subKey + " priority:" + ad.getPriority());
            }
            if (ad.getAdListener() == null) {
                ad.setAdListener(listener);
            }
            DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "fullInterstitial", "load", appKey, subKey, getPage(ad), platformName);
            ad.loadAd(activity);
        }

    }

    /**
     * Follows the same steps for reward videos under the "video" event type. It logs nothing when
     * the list is empty.
     */
    static void loadRewardVideos(Activity activity, OnAdListener listener) {
        int adSize = rewardVideoList.size();
        if (adSize <= 0) {
            return;
        }
        for (AdRewardVideoModels ad : rewardVideoList) {
             if (ad.isReady()) {
                continue;
            }
            String appKey = ad.getAppKey();
            String subKey = ad.getSubKey();
            String platformName = ad.getPlatformName();
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                continue;
            }
            if (LogUtils.isOpenDebug()) {
                LogUtils.d("zy_" + platformName + " start load video appKey:" + appKey + " subKey:" + subKey);
            }
            if(ad.getAdListener()==null) {
                ad.setAdListener(listener);
            }
            DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "video", "load", appKey, subKey, getPage(ad), platformName);
            ad.loadAd(activity);
        }
    }

    /**
     * Follows the same steps for banners under the "banner" event type. BannerWrapper calls it to
     * refill banners after a close, a failed hasAd or closeAd.
     */
    static void loadBanners(Activity activity, OnAdListener listener) {
        int adSize = bannerList.size();
        if (adSize <= 0) {
            LogUtils.d("zy_on banner ad!");
            return;
        }
        for (ADBannerModels ad : bannerList) {
            if (ad.isReady()) {
                continue;
            }
            String appKey = ad.getAppKey();
            String subKey = ad.getSubKey();
            String platformName = ad.getPlatformName();
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                continue;
            }
            if (LogUtils.isOpenDebug()) {
                LogUtils.d("zy_" + platformName + " start load banner appKey:" + appKey + " subKey:" + subKey);
            }
            if(ad.getAdListener() == null) {
                ad.setAdListener(listener);
            }
            DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "banner", "load", appKey, subKey, getPage(ad), platformName);
            ad.loadAd(activity);
        }
    }

    /**
     * splashList is left untouched so that splash ads survive this reset. clearSplashes empties it
     * separately.
     */
    static void clearAds() {
        //  Clear current ad
        rewardVideoList.clear();
        interstitialList.clear();
        bannerList.clear();
        intersVideoList.clear();
    }

    static void clearSplashes() {
        splashList.clear();
    }

    /**
     * Returns the page from the model's online config. It returns null when the model or its
     * config is null, and that null is passed on as the page in tracking events.
     */
    static String getPage(ADBaseModel adModel) {
        if (adModel != null) {
            ADOnlineConfig adOnlineConfig = adModel.getConfig();
            if (adOnlineConfig != null) {
                return adOnlineConfig.getPage();
            }
        }
        return null;
    }
}
