/*
 * Holds three registries of native ad models, each keyed by platform string, filled once when the
 * class loads, and selected by an integer type of 1, 2 or 3. A platform is registered only when
 * its model class loads: the first probe fills maps one and two, and the second fills all three.
 * hasPlatform reports a key found in any map, while createNative looks only in the map its type
 * selects.
 */
package com.zy.advert.polymers.polymer.factory;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zy.advert.basics.models.ADNativeModel;
import com.zy.advert.polymers.gdt.ADNativeModelOfGdt;
import com.zy.advert.polymers.ttad.ADNativeModelOfTT;

import java.util.HashMap;
import java.util.Map;

public class ADNativeFactory {

    private static final Map<String, ADNativeModel> nativeModelsOne;
    private static final Map<String, ADNativeModel> nativeModelsTwo;
    private static final Map<String, ADNativeModel> nativeModelsThree;

    static {
        nativeModelsOne = new HashMap<>();
        nativeModelsTwo = new HashMap<>();
        nativeModelsThree = new HashMap<>();
        try {
            Class.forName("com.zy.advert.polymers.gdt.ADNativeModelOfGdt");
            // Each map gets its own new instance, so the same key returns different objects for
            // different types.
            nativeModelsOne.put("gdt", new ADNativeModelOfGdt());
            nativeModelsTwo.put("gdt", new ADNativeModelOfGdt());
        } catch (ClassNotFoundException e) {
            // ignore
        }
        try {
            Class.forName("com.zy.advert.polymers.ttad.ADNativeModelOfTT");
            nativeModelsOne.put("toutiao", new ADNativeModelOfTT());
            nativeModelsTwo.put("toutiao", new ADNativeModelOfTT());
            nativeModelsThree.put("toutiao", new ADNativeModelOfTT());
        } catch (ClassNotFoundException e) {
            // ignore
        }
    }

    /**
     * 根据广告平台标示，创建相应的广告模型
     *
     * @param platform 广告平台标识
     * @return 返回广告模型
     */
    @Nullable
    public static ADNativeModel createNative(String platform, int type) {
        // Any type outside 1 to 3 returns null, and a null or empty key simply misses in the map.
        // Example: a key registered only by the first probe, requested with type 3, returns null
        // even though hasPlatform is true for it.
        switch (type) {
            case 1:
                return nativeModelsOne.get(platform);
            case 2:
                return nativeModelsTwo.get(platform);
            case 3:
                return nativeModelsThree.get(platform);
            default:
                break;
        }
        return null;
    }


    public static boolean hasPlatform(String platform) {
        if (!TextUtils.isEmpty(platform)) {
            if (nativeModelsOne.containsKey(platform))
                return true;
            if (nativeModelsTwo.containsKey(platform))
                return true;
            return nativeModelsThree.containsKey(platform);
        }
        return false;
    }
}
