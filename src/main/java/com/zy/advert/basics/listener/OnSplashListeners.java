/*
 * Gives each splash event a no-op handler that a subclass overrides: will-load, display, countdown
 * tick, click, failure, close and launch. ADOnlineConfig.setSplashListener takes an instance of
 * this class, so a host can pass an anonymous subclass with only the methods it needs.
 */
package com.zy.advert.basics.listener;

import android.support.annotation.NonNull;

/**
 * Empty-bodied OnSplashListener, so a host overrides only the callbacks it needs.
 */
public class OnSplashListeners implements OnSplashListener {

    @Override
    public void onAdDisplay(@NonNull String adId) {
    }

    @Override
    public void onAdClicked(@NonNull String adId) {
    }

    @Override
    public void onAdClosed(@NonNull String adId) {
    }

    @Override
    public void onAdFailed(@NonNull String appSpaceId, int code, @NonNull String message) {
    }

    @Override
    public void onAdWillLoad(@NonNull String adId) {
    }

    @Override
    public void onAdShouldLaunch() {
    }

    @Override
    public void onAdTimeTick(long remainingTime) {
    }
}
