package com.zy.advert.polymers.ttad.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;

public class TTAdManagerHolder {
    private static boolean init;

    /**
     * The toutiao SDK's manager. The first call initialises the SDK with appKey; later calls only
     * return the manager.
     */
    public static synchronized TTAdManager getInstance(Context context, String appKey) {
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        if (!init) {
            ttAdManager.setAppId(appKey);
            init = true;
        }
        return ttAdManager;
    }

    // 2 = landscape, 1 = portrait; -1 follows the current screen, 0 is landscape, any other value
    // portrait
    public static int getOrientation(Activity activity, int orientation) {
        if (orientation == -1) {
            return AppUtils.isLandScapeScreen(activity) ? 2 : 1;
        }
        return orientation == Constant.HORIZONTAL ? 2 : 1;
    }
}
