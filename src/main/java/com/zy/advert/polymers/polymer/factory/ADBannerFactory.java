/*
 * Maps platform keys to banner model instances that are built once when the class loads, so later
 * lookups never construct anything. The static block probes each model class and registers an
 * instance only when that class can be loaded. createBanner returns the registered instance for a
 * key, and hasPlatform tells callers beforehand whether a key has one. The map is written only
 * during class initialization and is only read afterward.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.admob.ADBannerModelOfMob;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.ADBannerModelOfBird;
import com.zy.advert.fb.ADBannerModelOfFb;
import com.zy.advert.ironsrc.ADBannerModelOfIronSrc;
import com.zy.advert.polymers.gdt.ADBannerModelOfGdt;
import com.zy.advert.polymers.ttad.ADBannerModelOfTT;

import java.util.HashMap;
import java.util.Map;

public class ADBannerFactory {
    /**
     * Holds one shared instance per key, so repeated createBanner calls with the same key return
     * that same object.
     */
    private static final Map<String, ADBannerModels> banners;

    static {
        banners = new HashMap<>();
        // Each probe sits in its own try, so a missing class only leaves its key out and the
        // remaining probes still run.
        try {
            Class.forName("com.zy.advert.polymers.ttad.ADBannerModelOfTT");
            banners.put("toutiao", new ADBannerModelOfTT());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADBannerModelOfTT Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.bird.ADBannerModelOfBird");
            banners.put("bird", new ADBannerModelOfBird());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADBannerModelOfBird Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.admob.ADBannerModelOfMob");
            banners.put("admob", new ADBannerModelOfMob());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADBannerModelOfBird Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.polymers.gdt.ADBannerModelOfGdt");
            banners.put("gdt", new ADBannerModelOfGdt());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADBannerModelOfGdt Class Not Found");
        }

        try {
            Class.forName("com.zy.advert.fb.ADBannerModelOfFb");
            banners.put("facebook", new ADBannerModelOfFb());
        } catch (ClassNotFoundException e) {
            LogUtils.e("ADBannerModelOfFb Class Not Found");
        }

        // Uses AppUtils.hasClass in place of a caught Class.forName, so the key is registered only
        // when that call returns true.
        if (AppUtils.hasClass("com.zy.advert.ironsrc.ADBannerModelOfIronSrc"))
            banners.put("ironsource", new ADBannerModelOfIronSrc());
    }

    /**
     * 根据广告平台标示，创建相应的广告模型
     *
     * @param platform 广告平台标识
     * @return 返回广告模型
     */
    public static ADBannerModels createBanner(String platform) {
        // TextUtils.isEmpty is true for both null and "", so either input returns null, as does
        // any key left out because its class failed to load.
        if (!TextUtils.isEmpty(platform) && banners.containsKey(platform)) {
            return banners.get(platform);
        }
        return null;
    }


    public static boolean hasPlatform(String flag) {
        if (!TextUtils.isEmpty(flag)) {
            return banners.containsKey(flag);
        }
        return false;
    }

}
