/*
 * Registers splash models at class load, each only when AppUtils.hasClass returns true for its
 * class name, and serves them by platform key. Lookups return the one shared instance for a key,
 * or null for a null, empty or unregistered key.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.bird.ADSplashModelOfBird;
import com.zy.advert.polymers.gdt.ADSplashModelOfGdt;
import com.zy.advert.polymers.ttad.ADSplashModelOfTT;

import java.util.HashMap;
import java.util.Map;

public class ADSplashFactory {
    private static final Map<String, ADSplashModels> splashes;

    static {
        splashes = new HashMap<>();

        // Unlike the try/catch probes in the other factories, a missing class here produces no log
        // line.
        if (AppUtils.hasClass("com.zy.advert.polymers.ttad.ADSplashModelOfTT"))
            splashes.put("toutiao", new ADSplashModelOfTT());
        if (AppUtils.hasClass("com.zy.advert.bird.ADSplashModelOfBird"))
            splashes.put("bird", new ADSplashModelOfBird());
        if (AppUtils.hasClass("com.zy.advert.polymers.gdt.ADSplashModelOfGdt"))
            splashes.put("gdt", new ADSplashModelOfGdt());
    }

    /**
     * 根据广告平台标示，创建相应的广告模型
     *
     * @param platform 广告平台标识
     * @return 返回广告模型
     */
    public static ADSplashModels createSplash(String platform) {
        if (!TextUtils.isEmpty(platform) && splashes.containsKey(platform)) {
            return splashes.get(platform);
        }
        return null;
    }


    /**
     * Returns true exactly when createSplash would return non-null for the same flag, because
     * every stored value is a newly built object.
     */
    public static boolean hasPlatform(String flag) {
        if (!TextUtils.isEmpty(flag)){
            return splashes.containsKey(flag);
        }
        return false;
    }
}
