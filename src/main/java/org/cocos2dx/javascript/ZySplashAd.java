/*
 * Shows a splash ad through SDKAgent when one is available, holding the calling activity only
 * weakly. When the ad's listener says the game should launch, it starts AppActivity from that
 * activity, finishes it and drops the reference, so showSplash must run first for the callback to
 * have an activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;

import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.OnSplashListeners;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

import java.lang.ref.WeakReference;

class ZySplashAd {
    private static WeakReference<Activity> activityRef;

    private static OnSplashListeners splashListener = new OnSplashListeners() {
        @Override
        public void onAdShouldLaunch() {
            LogUtils.d("zy_close splash");
            Activity activity = getActivity();
            // Skipping AppActivity keeps the game screen from being restarted or finished over
            // itself.
            if (activity != null && !(activity instanceof AppActivity)) {
                try {
                    activity.startActivity(new Intent(activity, AppActivity.class));
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recycleSplash();
        }
    };

    /**
     * Static fields initialize in textual order, so splashListener must stay declared above this
     * builder or a null listener is passed.
     */
    private static ADOnlineConfig splashConfig = new ADOnlineConfig.Builder().setImageSize(1080, 1920)
            .setTimeOut(5000).setPage("fail").setSplashListener(splashListener).build();

    static void showSplash(Activity activity) {
        // The activity is stored only when the SDK reports a splash; otherwise the callback would
        // find no activity.
        recycleSplash();
        boolean hasSplash = SDKAgent.hasSplash(splashConfig);
        if (hasSplash) {
            activityRef = new WeakReference<>(activity);
            SDKAgent.showSplash();
        }
    }

    private static void recycleSplash() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Yields null when nothing was stored, the activity was collected, or it is finishing.
     */
    private static Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

}
