/*
 * Starts the AdMob SDK once per process through a single holder instance. It also builds the ad
 * request that each AdMob model passes to its load call. The isInit flag makes repeat init calls
 * return early, so only the first app key is used and the init event is reported once.
 */
package com.zy.advert.admob.config;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

public class MobAdManagerHolder {
    private static final MobAdManagerHolder instance = new MobAdManagerHolder();

    private boolean isInit;

    private MobAdManagerHolder() {
    }

    public static MobAdManagerHolder getInstance() {
        return instance;
    }

    public void init(Application application, String appKey) {
        if (isInit) {
            return;
        }
        MobileAds.initialize(application, appKey);
        // Set only after MobileAds.initialize returns. If initialize throws, a later init call
        // tries again.
        isInit = true;
        LogUtils.d("zy_admob init ok,appKey:" + appKey);
        UmUtil.customUmEvent(application, "admob", "init", "init", "");
    }

    /**
     * Built for each load, so a test device set through SDKAgent.setAdMobTestDeviceId at any time
     * reaches the next request.
     */
    public static AdRequest getAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // A null or empty id adds no test device, so the request goes out as a normal one.
        if (!TextUtils.isEmpty(Constant.adMobTestDeviceId)) {
            builder.addTestDevice(Constant.adMobTestDeviceId);
        }
        return builder.build();
    }
}
