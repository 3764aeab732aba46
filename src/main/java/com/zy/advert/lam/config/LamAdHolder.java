/*
 * Shared single instance that starts the LamVideo SDK once, using the current activity's
 * Application, the app key and the channel number as a string. It tracks initialised and
 * in-progress flags. Both Lam ad models call init from loadAd and read isInit. isLandscape turns
 * an orientation value into the boolean the play calls expect.
 */
package com.zy.advert.lam.config;

import android.app.Activity;

import com.lam.video.LamVideo;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

public class LamAdHolder {
    private final static LamAdHolder instance = new LamAdHolder();

    private boolean initialized;
    /**
     * Set during init so an overlapping call returns at once.
     */
    private boolean initializing;

    private LamAdHolder() {
    }

    public static LamAdHolder getInstance() {
        return instance;
    }

    /**
     * With -1 the answer follows the current screen; any other value is landscape only when it
     * equals Constant.HORIZONTAL.
     */
    public boolean isLandscape(Activity context, int orientation) {
        if (orientation == -1) {
            return AppUtils.isLandScapeScreen(context);
        }
        return orientation == Constant.HORIZONTAL;
    }

    public void init(String appKey) {
        if (initializing) {
            return;
        }
        initializing = true;
        if (initialized) {
            return;
        }
        Activity context = BaseAgent.getCurrentActivity();
        // Without a current activity both flags are reset, so a later loadAd can retry.
        if (context != null) {
            try {
                LamVideo.init(context.getApplication(),
                        appKey, "" + Constant.channel);
                initialized = true;
                LogUtils.d("zy_lam init ok");
                UmUtil.customUmEvent(context, "lam", "init", "init", "");
            } catch (Exception e) {
                e.printStackTrace();
                // A throwing SDK init leaves the holder uninitialised for the next attempt.
                initialized = false;
            }
            initializing = false;
        } else {
            initialized = false;
            initializing = false;
        }
    }

    public boolean isInit() {
        return initialized;
    }
}
