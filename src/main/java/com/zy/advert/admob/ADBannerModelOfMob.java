/*
 * Loads an AdMob banner into one AdView and moves that view into a host container when shown. The
 * AdView is created on the first load and reused for every later load. Its listener, attached
 * once, sets the inherited isReady flag when a load succeeds or fails, and passes impressions and
 * clicks to the base model's callbacks. showAd works only after a load callback has set the flag,
 * and it does not clear the flag afterwards.
 */
package com.zy.advert.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zy.advert.admob.config.MobAdManagerHolder;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;

/**
 * admob banner. The view is built once and reloaded in place.
 */
public class ADBannerModelOfMob extends ADBannerModels {
    private final String TAG = "zy_admob banner ";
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
        // Building only when null keeps one AdView per model, so a later call with a different
        // activity still reuses the view made from the first activity.
        if (adView == null) {
            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getSubKey());
            adView.setAdListener(getListener());
        }
        try {
            // Errors thrown here are only printed. The flag keeps its old value and no load-fail
            // callback fires, so an earlier successful load still counts as ready.
            adView.loadAd(MobAdManagerHolder.getAdRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        // Code -1 marks a show before any load succeeded; -3 below marks an exception while
        // attaching the view.
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        if (container == null) {
            LogUtils.d(TAG + "container is null");
            return;
        }
        try {
            // Detaching from any earlier parent first avoids the exception ViewGroup.addView
            // throws for a view that already has a parent, for example when the same banner moves
            // to a second container.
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
            public void onAdLoaded() {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isReady = false;
                onAdLoadFail(errorCode, "onAdFailedToLoad");
            }

            @Override
            public void onAdImpression() {
                onAdShow();
            }

            @Override
            public void onAdClicked() {
                ADBannerModelOfMob.this.onAdClicked();
            }
        };
    }
}
