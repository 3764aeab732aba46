/*
 * Loads a Facebook Audience Network banner of fixed 50 dp height into one AdView and places it in
 * a host container when shown. The AdView is built on the first load and reused afterwards. Each
 * load first calls FbAdMangerHolder.addTestDevice. The listener sets the inherited isReady flag on
 * load or error and passes clicks and impressions to the base callbacks. showAd needs the flag set
 * but does not clear it, so one loaded banner can be shown again.
 */
package com.zy.advert.fb;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.fb.config.FbAdMangerHolder;

/**
 * facebook banner. The view is built once and reloaded in place.
 */
public class ADBannerModelOfFb extends ADBannerModels {
    private final String TAG = "zy_facebook banner ";
    private AdView adView;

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
        // Called on every load, ahead of building the view on the first one.
        FbAdMangerHolder.addTestDevice();
        if (adView == null) {
            // The unit id and size are fixed when the view is built, so a sub key that changes
            // later never reaches this view.
            adView = new AdView(context, getSubKey(), AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(getListener());
        }
        try {
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        if (container == null) {
            LogUtils.d(TAG + "container is null");
            return;
        }
        try {
            // Detaching first avoids the exception addView throws for a view that still has a
            // parent.
            AppUtils.removeParentView(adView);
            cacheContainer(container);
            container.removeAllViews();
            container.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private AdListener getListener() {
        return new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                isReady = false;
                // The SDK's own error code and message are passed to the load-fail callback
                // unchanged.
                onAdLoadFail(adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onAdClicked(Ad ad) {
                ADBannerModelOfFb.this.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onAdShow();
            }
        };
    }
}
