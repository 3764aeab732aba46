/*
 * Registers at most one full-screen model at class load, keyed by platform and only when its class
 * can be loaded, and serves lookups from that map. The stored instance is separate from the one
 * the interstitial factory builds for its own full-screen map.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT;

import java.util.HashMap;
import java.util.Map;

public class ADFullScreenVideoFactory {
    private static final Map<String, ADInterstitialModels> fullScreenVideos;

    static {
        fullScreenVideos = new HashMap<>();
        try {
            Class.forName("com.zy.advert.polymers.ttad.AdFullInterstitialModelOfTT");
            fullScreenVideos.put("toutiao", new AdFullInterstitialModelOfTT());
        } catch (ClassNotFoundException e) {
            LogUtils.e("zy_ ADFullScreenVideoOfTT Class Not Found");
        }
    }

    /**
     * 根据广告平台标示，创建相应的广告模型
     *
     * @param platform 广告平台标识
     * @return 返回广告模型
     */
    public static ADInterstitialModels createFullScreenVideo(String platform) {
        // A null, empty or unregistered key returns null, and a registered key returns the same
        // shared instance on every call.
        if (!TextUtils.isEmpty(platform) && fullScreenVideos.containsKey(platform)) {
            return fullScreenVideos.get(platform);
        }
        return null;
    }

    public static boolean hasPlatform(String platform) {
        if (!TextUtils.isEmpty(platform)) {
            return fullScreenVideos.containsKey(platform);
        }
        return false;
    }

}
