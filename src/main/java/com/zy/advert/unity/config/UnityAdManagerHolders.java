/*
 * Initializes Unity Ads once per process through one shared instance, using the Application held
 * by BaseAgent, then logs and sends a custom UmUtil event. isInit is set as soon as initialize is
 * called, and no listener waits for Unity's answer, so later calls return early even if that init
 * fails.
 */
package com.zy.advert.unity.config;

import android.app.Application;

import com.unity3d.ads.UnityAds;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

public class UnityAdManagerHolders {
    private static final UnityAdManagerHolders instance = new UnityAdManagerHolders();

    private boolean isInit;

    private UnityAdManagerHolders() {
    }

    public static UnityAdManagerHolders getInstance() {
        return instance;
    }

    public void init(String appKey) {
        if (isInit) {
            return;
        }
        Application application = BaseAgent.getApplication();
        UnityAds.initialize(application, appKey);
        isInit = true;
        LogUtils.d("zy_unity init ok,appKey:" + appKey);
        UmUtil.customUmEvent(application, "unity", "init", "init", "");
    }
}
