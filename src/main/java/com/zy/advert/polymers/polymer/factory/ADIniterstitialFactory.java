/*
 * Keeps two registries that are built once at class load, one for ordinary interstitial models and
 * one for full-screen interstitials, each keyed by platform string. Each model class is probed
 * before an instance is stored, so a class that cannot be loaded simply leaves its key out of the
 * map. createInterstitial and createFullInterstitial each read only their own map, so the same key
 * can resolve in one and not the other. hasPlatform answers for the ordinary map whenever the flag
 * is non-empty.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.admob.ADInterstitialModelOfMob;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.ADInterstitialModelOfBird;
import com.zy.advert.fb.ADInterstitialModelOfFb;
import com.zy.advert.ironsrc.ADInterstitialModelOfIronSrc;
import com.zy.advert.lam.ADInterstitialModelOfLam;
import com.zy.advert.polymers.gdt.ADInterstitialModelOfGdt;
import com.zy.advert.polymers.ttad.ADInterstitialModelOfTT;
import com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT;
import com.zy.advert.unity.ADInterstitialOfUnity;
import com.zy.advert.vungle.ADInterstitialModelOfVungle;

import java.util.HashMap;
import java.util.Map;

public class ADIniterstitialFactory {
    /**
     * Ordinary interstitial models, written by every probe except the single full-screen one.
     */
    private static final Map<String, ADInterstitialModels> interstitials;
    /**
     * Full-screen interstitial models, written only by the single probe below, so it holds zero or
     * one entry.
     */
    private static final Map<String, ADInterstitialModels> fullInterstitials;

    static {
        interstitials = new HashMap<>();
        fullInterstitials = new HashMap<>();
        // Each probe is an independent try block and each key is written at most once, so a
        // failure in one probe leaves the rest unaffected.
        try {
            Class.forName("com.zy.advert.polymers.ttad.ADInterstitialModelOfTT");
            interstitials.put("toutiao", new ADInterstitialModelOfTT());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADInterstitialModelOfTT Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.bird.ADInterstitialModelOfBird");
            interstitials.put("bird", new ADInterstitialModelOfBird());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADInterstitialModelOfBird Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.lam.ADInterstitialModelOfLam");
            interstitials.put("lam", new ADInterstitialModelOfLam());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADInterstitialModelOfBird Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.admob.ADInterstitialModelOfMob");
            interstitials.put("admob", new ADInterstitialModelOfMob());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADInterstitialModelOfMob Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.unity.ADInterstitialOfUnity");
            interstitials.put("unity", new ADInterstitialOfUnity());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADInterstitialOfUnity Class Not Found");
        }

        try {
            // Writes to the full-screen map rather than the ordinary one, so the key shared with
            // the first probe maps to two distinct model objects.
            Class.forName("com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT");
            fullInterstitials.put("toutiao", new AdFullInterstitialModelOfTT());
        } catch (ClassNotFoundException e) {
            LogUtils.e("AdFullInterstitialModelOfTT Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.polymers.gdt.ADInterstitialModelOfGdt");
            interstitials.put("gdt", new ADInterstitialModelOfGdt());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADInterstitialModelOfGdt Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.fb.ADInterstitialModelOfFb");
            interstitials.put("facebook", new ADInterstitialModelOfFb());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADInterstitialModelOfFb Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.vungle.ADInterstitialModelOfVungle");
            interstitials.put("vungle", new ADInterstitialModelOfVungle());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADInterstitialModelOfVungle Class Not Found");
        }

        // Registered only when AppUtils.hasClass returns true, and no log is written when it
        // returns false.
        if (AppUtils.hasClass("com.zy.advert.ironsrc.ADInterstitialModelOfIronSrc"))
            interstitials.put("ironsource", new ADInterstitialModelOfIronSrc());

    }

    /**
     * 根据广告平台标示，创建相应的广告模型
     *
     * @param platform 广告平台标识
     * @return 返回广告模型
     */
    public static ADInterstitialModels createInterstitial(String platform) {
        if (!TextUtils.isEmpty(platform) && interstitials.containsKey(platform)) {
            return interstitials.get(platform);
        }
        return null;
    }

    /**
     * For a key registered in both maps, this method and createInterstitial return different
     * objects. If only the full-screen class loads, createInterstitial gives null while this
     * method returns the model.
     */
    public static ADInterstitialModels createFullInterstitial(String platform) {
        if (!TextUtils.isEmpty(platform) && fullInterstitials.containsKey(platform)) {
            return fullInterstitials.get(platform);
        }
        return null;
    }


    /**
     * For a non-empty flag only the ordinary map is consulted, so a key present only in the
     * full-screen map yields false here.
     */
    public static boolean hasPlatform(String flag) {
        if (!TextUtils.isEmpty(flag)) {
            return interstitials.containsKey(flag);
        }
        return fullInterstitials.containsKey(flag);
    }

}
