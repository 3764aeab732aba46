/*
 * Static variant that starts SdkAgent once per process from any Context, passing appId as the
 * third argument, and exposes a static flag. getInstance uses a check-lock-check on the class so
 * concurrent first callers run doInit only once.
 */
package com.zy.advert.bird.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bird.angel.SdkAgent;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.UmUtil;

public class BirdAdManagerHolder {
    private static boolean init;

    public static void getInstance(Context context, String appKey,
                                   String appId) {
        if (!init) {
            synchronized (BirdAdManagerHolder.class) {
                if (!init) {
                    doInit(context, appKey, appId);
                    // Set only after doInit returns, so if doInit throws, the flag stays false and
                    // the next call retries.
                    init = true;
                }
            }
        }
    }

    private static void doInit(Context context, String appKey,
                               String appId) {
        SdkAgent.getInstance(context).init((Application) context.getApplicationContext(),
                appKey, appId);
        UmUtil.customUmEvent(context,"bird","init","init","");
    }

    public static boolean isInit() {
        return init;
    }

    // 2 = landscape, 1 = portrait; -1 follows the current screen
    public static int getOrientation(Activity activity, int orientation) {
        // For example, -1 on a landscape screen gives 2, and a portrait screen gives 1.
        if (orientation == -1) {
            if (AppUtils.isLandScapeScreen(activity)) {
                return 2;
            } else {
                return 1;
            }
        }
        return orientation == Constant.HORIZONTAL ? 2 :
                1;

    }
}
