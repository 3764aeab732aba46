/*
 * Holds the process-wide ironsource setup. init starts the SDK once with the activity and app key,
 * logs the key and sends an analytics event. onResume and onPause pass each activity lifecycle
 * step to the SDK.
 */
package com.zy.advert.ironsrc.config;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

public class IronSrcAdManagerHolder {
    private static final IronSrcAdManagerHolder instance = new IronSrcAdManagerHolder();

    private boolean isInit;

    private IronSrcAdManagerHolder() {
    }

    public static IronSrcAdManagerHolder getInstance() {
        return instance;
    }

    public void init(Activity activity, String appKey) {
        // Repeat calls return without starting the SDK again.
        if (isInit) {
            return;
        }
        IronSource.init(activity, appKey);
        isInit = true;
        LogUtils.d("zy_ironsource init ok,appKey:" + appKey);
        UmUtil.customUmEvent(activity, "ironsource", "init", "init", "");
    }

    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }
}
