/*
 * Holds the process-wide facebook setup. One eager instance has an init that starts the Audience
 * Network SDK and sends an analytics event, and a static helper registers the configured test
 * device.
 */
package com.zy.advert.fb.config;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

public class FbAdMangerHolder {
    private static final FbAdMangerHolder instance = new FbAdMangerHolder();

    private boolean isInit;

    private FbAdMangerHolder() {
    }

    public static FbAdMangerHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Repeat calls return here, so the SDK start and the event happen once per process.
        if (isInit) {
            return;
        }
        AudienceNetworkAds.initialize(context);
        isInit = true;
        LogUtils.d("zy_facebook init ok");
        UmUtil.customUmEvent(context, "facebook", "init", "init", "");
    }

    /**
     * Called before each load: init runs at application start, before the host may have set
     * SDKAgent.setFbTestDeviceId.
     */
    public static void addTestDevice() {
        // A null or empty id is skipped.
        if (!TextUtils.isEmpty(Constant.facebookTestDeviceId)) {
            AdSettings.addTestDevice(Constant.facebookTestDeviceId);
        }
    }
}
