/*
 * Loads a banner from the TT ad SDK into a view that a host container can hold, and reports load,
 * show, click and close events to the ADBannerModels base. loadAd builds an AdSlot from the online
 * config and hands the SDK a load listener. That listener stores the banner view, sets isReady and
 * attaches the click, show and dislike callbacks. showAd must come after a successful load: it
 * moves the stored view into the given container and caches that container so the dislike callback
 * can empty it later.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class ADBannerModelOfTT extends ADBannerModels {
    private final String TAG = "zy_tt banner ";
    /**
     * Banner view from the last successful load. showAd moves it between containers, and isReady
     * treats a null here as not ready.
     */
    private View adView;

    @Override
    public boolean isReady() {
        // Keeps the flag and the view consistent: a true flag with no stored view is reset to
        // false, so showAd never adds a null view.
        if (isReady && adView == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        // The activity is read after super.loadAd has received it. With no valid activity the load
        // ends with only a log line and no failure callback.
        Activity context = getValidActivity();
        if (context == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        try {
            // A new TTAdNative is created for every load. A failed call is reported as a load
            // failure.
            TTAdNative ttAdNative = TTAdManagerHolder.getInstance(context, getAppKey()).createAdNative(context);
            ttAdNative.loadBannerAd(getAdSlot(context), getLoadListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        if (container == null) {
            LogUtils.d(TAG + " container is null");
            return;
        }
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        try {
            // Detaching the view from any earlier parent lets the same banner be shown again in a
            // new container, since Android's addView rejects a child that already has a parent.
            AppUtils.removeParentView(adView);
            // The container is cached so the dislike callback can clear it later.
            cacheContainer(container);
            container.removeAllViews();
            container.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdSlot getAdSlot(Activity activity) {
        ADOnlineConfig config = getConfig();
        // The 600 by 600 size and orientation 1 apply only without an online config. With a
        // config, its size is used and its orientation passes through
        // TTAdManagerHolder.getOrientation for the current activity.
        int imageW = 600;
        int imageH = 600;
        int orientation = 1;
        if (config != null) {
            imageW = config.getImageW();
            imageH = config.getImageH();
            orientation = config.getOrientation();
            orientation = TTAdManagerHolder.getOrientation(activity, orientation);
        }
        return new AdSlot.Builder().setCodeId(getSubKey())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageW, imageH)
                .setOrientation(orientation)
                .build();
    }

    private TTAdNative.BannerAdListener getLoadListener() {
        return new TTAdNative.BannerAdListener() {

            @Override
            public void onError(int code, String message) {
                isReady = false;
                onAdLoadFail(code, message);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // A callback with no ad or no banner view is reported as failure code -2, and
                // isReady keeps its earlier value.
                if (ad == null || ad.getBannerView() == null) {
                    onAdLoadFail(-2, "ad is null");
                    return;
                }
                // onAdLoad runs once isReady, adView and the listeners are set, so code reacting to
                // it can show the banner at once. The rotation interval below is 30 * 1000 = 30000
                // ms, or 30 seconds.
                isReady = true;
                adView = ad.getBannerView();
                //设置轮播的时间间隔
                ad.setSlideIntervalTime(30 * 1000);
                ad.setBannerInteractionListener(getActionListener());
                ad.setShowDislikeIcon(getDisLikeListener());
                onAdLoad();
            }
        };
    }

    private TTAdDislike.DislikeInteractionCallback getDisLikeListener() {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a dislike reason reports the close first and then empties the cached
                // container, which takes the banner off the screen.
                onAdClosed();
                if (getContainer() != null) getContainer().removeAllViews();
            }

            @Override
            public void onCancel() {
                LogUtils.d(TAG + "onCancel");
            }
        };
    }

    private TTBannerAd.AdInteractionListener getActionListener() {
        return new TTBannerAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ADBannerModelOfTT.this.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                ADBannerModelOfTT.this.onAdShow();
            }
        };
    }
}
