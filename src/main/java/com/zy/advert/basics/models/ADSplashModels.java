/*
 * Splash ad base class that weakly caches the container and the activity and mirrors the listener
 * into its own field. It also reports whether the current time is still within five seconds of
 * Constant.startSplashTime.
 */
package com.zy.advert.basics.models;

import android.app.Activity;
import android.view.ViewGroup;

import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.utils.Constant;

import java.lang.ref.WeakReference;

/**
 * 开屏广告控制器
 */
public abstract class ADSplashModels extends ADBaseModel {

    protected OnAdListener splashAdListener;
    protected WeakReference<ViewGroup> containerRef;

    /**
     * 在容器中展示广告
     */
    public abstract void showAd(ViewGroup container);

    public void cacheContainer(ViewGroup container) {
        if (containerRef != null) {
            // The old reference is cleared before it is replaced, so getContainer sees only the
            // newest container.
            containerRef.clear();
            containerRef = null;
        }
        containerRef = new WeakReference<>(container);
    }

    public ViewGroup getContainer() {
        if (containerRef != null) {
            return containerRef.get();
        }

        return null;
    }

    @Override
    public void setAdListener(OnAdListener adListener) {
        super.setAdListener(adListener);
        splashAdListener = adListener;
    }

    /**
     * 开屏开始后是否仍在5秒可用时间内
     */
    public boolean isAvailableTime() {
        // The limit is inclusive: at 5000 ms elapsed the splash is still available, while at 5001
        // ms the difference exceeds 5000 and the method returns false.
        if (System.currentTimeMillis() - Constant.startSplashTime > 5000L) {
            return false;
        }

        return true;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd(Activity activity) {
        // The previous weak reference is cleared first, and the new activity then becomes the one
        // getValidActivity prefers.
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        mActivityRef = new WeakReference<>(activity);
    }
}
