/*
 * Maps platform keys to reward video models, each constructed once during class initialization
 * after a check that its class can be loaded. Most entries are guarded by Class.forName with a
 * logged ClassNotFoundException, while the last two use AppUtils.hasClass and are skipped without
 * a log. createRewardVideo returns the registered instance for a key, and hasPlatform reports
 * whether one exists so callers can test before requesting. The map is not written after the
 * static block, so lookups always see a fixed set.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.admob.ADRewardsVideoModelOfMob;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.ADRewardVideoModelOfBird;
import com.zy.advert.fb.ADRewardsVideoModelOfFb;
import com.zy.advert.ironsrc.ADRewardsVideoModelOfIronSrc;
import com.zy.advert.lam.ADRewardVideoModelOfLam;
import com.zy.advert.polymers.gdt.ADRewardsVideoModelOfGdt;
import com.zy.advert.polymers.ttad.ADRewardVideoModelOfTT;
import com.zy.advert.unity.AdRewardsVideoOfUnity;
import com.zy.advert.vungle.ADRewardsVideoModelOfVungle;

import java.util.HashMap;
import java.util.Map;

public class ADVideoFactory {

    /**
     * Holds one instance per key, shared by every caller, so any state a model keeps persists
     * across createRewardVideo calls.
     */
    private final static Map<String, AdRewardVideoModels> rewardVideos;

    static {
        rewardVideos = new HashMap<>();
        // A failed probe is caught locally, so one missing class leaves only its own key absent
        // and initialization continues with the next probe.
        try {
            Class.forName("com.zy.advert.polymers.ttad.ADRewardVideoModelOfTT");
            rewardVideos.put("toutiao", new ADRewardVideoModelOfTT());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADInterstitialModelOfTT Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.bird.ADRewardVideoModelOfBird");
            rewardVideos.put("bird", new ADRewardVideoModelOfBird());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADRewardVideoModelOfBird Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.lam.ADRewardVideoModelOfLam");
            rewardVideos.put("lam", new ADRewardVideoModelOfLam());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADRewardVideoModelOfLam Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.admob.ADRewardsVideoModelOfMob");
            rewardVideos.put("admob", new ADRewardsVideoModelOfMob());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADRewardsVideoModelOfMob Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.unity.AdRewardsVideoOfUnity");
            rewardVideos.put("unity", new AdRewardsVideoOfUnity());
        } catch (ClassNotFoundException e) {
            LogUtils.e("AdRewardsVideoOfUnity Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.polymers.gdt.ADRewardsVideoModelOfGdt");
            rewardVideos.put("gdt", new ADRewardsVideoModelOfGdt());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADRewardsVideoModelOfGdt Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.vungle.ADRewardsVideoModelOfVungle");
            rewardVideos.put("vungle", new ADRewardsVideoModelOfVungle());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADRewardsVideoModelOfVungle Class Not Found");
        }

        // Registered only when AppUtils.hasClass returns true, and no log is written otherwise.
        if (AppUtils.hasClass("com.zy.advert.ironsrc.ADRewardsVideoModelOfIronSrc"))
            rewardVideos.put("ironsource", new ADRewardsVideoModelOfIronSrc());

        if (AppUtils.hasClass("com.zy.advert.fb.ADRewardsVideoModelOfFb"))
            rewardVideos.put("facebook", new ADRewardsVideoModelOfFb());
    }

    /**
     * 根据广告平台标示，创建相应的广告模型
     *
     * @param platform 广告平台标识
     * @return 返回广告模型
     */
    public static AdRewardVideoModels createRewardVideo(String platform) {

        // Checking containsKey first makes null the answer for missing keys, and a null or empty
        // platform short-circuits before the map is touched. Example: "" returns null immediately.
        if (!TextUtils.isEmpty(platform) && rewardVideos.containsKey(platform)) {
            return rewardVideos.get(platform);
        }
        return null;
    }

    /**
     * Returns true exactly when createRewardVideo would return non-null for the same key, because
     * every stored value is a newly built object.
     */
    public static boolean hasPlatform(String platform) {
        if (!TextUtils.isEmpty(platform)) {
            return rewardVideos.containsKey(platform);
        }
        return false;
    }
}
