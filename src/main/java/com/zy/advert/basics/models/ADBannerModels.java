/*
 * Banner ad base class that mirrors the listener into its own field. It holds the display
 * container only weakly, so the container can be collected once the page drops it.
 */
package com.zy.advert.basics.models;

import android.view.ViewGroup;

import com.zy.advert.basics.listener.OnAdListener;

import java.lang.ref.WeakReference;

/**
 * 横幅广告控制器
 */
public abstract class ADBannerModels extends ADBaseModel {

    protected OnAdListener bannerAdListener;
    private WeakReference<ViewGroup> containerRef;

    /**
     * 在容器中展示广告
     */
    public abstract void showAd(ViewGroup container);

    public void cacheContainer(ViewGroup container) {
        containerRef = new WeakReference<>(container);
    }

    /**
     * Returns null when no container was cached and also when the cached container has been
     * collected.
     */
    public ViewGroup getContainer() {
        if (containerRef != null) {
            return containerRef.get();
        }

        return null;
    }

    @Override
    public void setAdListener(OnAdListener adListener) {
        super.setAdListener(adListener);
        bannerAdListener = adListener;
    }
}
