/*
 * Serves an ironsource banner. loadAd creates one BANNER-size layout from the first valid
 * activity, attaches a listener, and reloads that same layout with the sub key on every call. The
 * listener sets isReady on load success or failure. showAd moves the layout into the caller's
 * container and reports the show itself. Readiness is not cleared on show, so the loaded banner
 * can later be moved into another container.
 */
package com.zy.advert.ironsrc;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;

/**
 * ironsource banner. The layout is built once and reloaded in place; the SDK reports no
 * impression, so showAd reports the show.
 */
public class ADBannerModelOfIronSrc extends ADBannerModels {
    private final String TAG = "zy_ironsource banner ";
    private IronSourceBannerLayout banner;

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity context = getValidActivity();
        if (context == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        if (banner == null) {
            // Created only once; later loads reuse the layout with its first activity.
            banner = IronSource.createBanner(context, ISBannerSize.BANNER);
            banner.setBannerListener(getListener());
        }
        try {
            IronSource.loadBanner(banner, getSubKey());
        } catch (Exception e) {
            // A thrown load only prints, and isReady keeps its last value.
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        // A null container is only logged, with no show-fail callback.
        if (container == null) {
            LogUtils.d(TAG + "container is null");
            return;
        }
        try {
            // A view may have only one parent, so detaching it first keeps addView from throwing
            // when the banner already sits in another container.
            AppUtils.removeParentView(banner);
            cacheContainer(container);
            // After this the container holds only the banner.
            container.removeAllViews();
            container.addView(banner);
            onAdShow();
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private BannerListener getListener() {
        return new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                isReady = false;
                onAdLoadFail(error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onBannerAdClicked() {
                onAdClicked();
            }

            // The screen-presented, screen-dismissed and left-application events are only logged.
            @Override
            public void onBannerAdScreenPresented() {
                LogUtils.d(TAG + "onBannerAdScreenPresented");
            }

            @Override
            public void onBannerAdScreenDismissed() {
                LogUtils.d(TAG + "onBannerAdScreenDismissed");
            }

            @Override
            public void onBannerAdLeftApplication() {
                LogUtils.d(TAG + "onBannerAdLeftApplication");
            }
        };
    }
}
