/*
 * Keeps one shared instance that starts the SdkAgent advertising SDK against the current
 * activity's Application and records whether that worked. The SDK gets the app key and the channel
 * number from Constant. A busy flag turns away overlapping init calls. Once the SDK has started,
 * further calls do nothing. If there is no current activity, the instance stays uninitialised so a
 * later call can retry. getOrientation turns a requested orientation into the SDK's 2/1 codes.
 */
package com.zy.advert.bird.config;

import android.app.Activity;

import com.bird.angel.SdkAgent;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

public class BirdAdHolder {
    /**
     * Set while init runs, so a call that overlaps returns at once without touching the SDK.
     */
    private boolean isInitIng;

    private static final BirdAdHolder ourInstance = new BirdAdHolder();

    public static BirdAdHolder getInstance() {
        return ourInstance;
    }

    private BirdAdHolder() {
    }


    private boolean isInit;

    public void init(String appKey, String appId) {
        if (isInitIng) {
            return;
        }
        isInitIng = true;
        if (isInit) {
            return;
        }
        Activity context = BaseAgent.getCurrentActivity();
        if (context != null) {
            try {
                LogUtils.d("zy_bird init ok,appKey:" + appKey);
                // The third argument is the channel number turned into a string; appId is not
                // passed on.
                SdkAgent.getInstance(context).init(context.getApplication(),
                        appKey, "" + Constant.channel);
                isInit = true;
                UmUtil.customUmEvent(context, "bird", "init", "init", "");
            } catch (Exception e) {
                e.printStackTrace();
                // A throwing SDK init leaves isInit false, so a later init call tries again.
                isInit = false;

            }
            isInitIng = false;

        } else {
            isInit = false;
            isInitIng = false;
        }

    }

    public boolean isInit() {
        return isInit;
    }

    // 2 = landscape, 1 = portrait; -1 follows the current screen
    public int getOrientation(Activity context, int orientation) {
        // For example, Constant.HORIZONTAL gives 2 and any other value except -1 gives 1.
        if (orientation == -1) {
            if (AppUtils.isLandScapeScreen(context)) {
                return 2;
            }
            return 1;
        }
        return orientation == Constant.HORIZONTAL ? 2 :
                1;

    }
}
