/*
 * Loads and shows a TT SDK interstitial ad and forwards its events to the ADInterstitialModels
 * base. loadAd sends the SDK an AdSlot built from the online config. The load listener keeps the
 * returned ad in mTtInteractionAd, marks it ready and wires the click, show and dismiss callbacks;
 * for download-type ads it also adds a download listener. showAd only works after that. The show
 * callback clears isReady, so a further showAd fails until the next load succeeds.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class ADInterstitialModelOfTT extends ADInterstitialModels {
    /**
     * Ad from the last successful load. Nothing in this class sets it back to null, so readiness
     * after a show depends on the flag that the show callback resets.
     */
    private TTInteractionAd mTtInteractionAd;
    /**
     * Used only for debug logging. onIdle sets it, and the next onDownloadActive logs the start of
     * the download and clears it, so the start is logged once per idle phase.
     */
    private boolean hasStartDown = false;
    private final String TAG = "zy_tt interstitial ";

    @Override
    public boolean isReady() {
        // A missing ad forces the flag to false, so showAd cannot reach mTtInteractionAd while it
        // is null.
        if (mTtInteractionAd == null) isReady = false;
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
        try {
            TTAdNative ttAdNative = TTAdManagerHolder.getInstance(context, getAppKey()).createAdNative(context);
            // As in the other formats, an exception from creating the loader or starting the load
            // is reported as load-failure code -3.
            ttAdNative.loadInteractionAd(getAdSlot(context), getLoadListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        if (!isReady()) {
            onAdShowFail(-1, "un ready");
            return;
        }
        try {
            Activity activity = getValidActivity();
            // Without a current activity the show is skipped with only a log line. isReady stays
            // true, so a later call can try again.
            if (activity != null) {
                mTtInteractionAd.showInteractionAd(activity);
            } else {
                LogUtils.d(TAG + " activity is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown while showing become show-failure code -3.
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private AdSlot getAdSlot(Activity activity) {
        ADOnlineConfig config = getConfig();
        // The 600 by 600 size and orientation 1 are used only without an online config; a config's
        // orientation passes through TTAdManagerHolder.getOrientation.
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
                .setOrientation(orientation)
                .setImageAcceptedSize(imageW, imageH)
                .build();
    }

    private TTAdNative.InteractionAdListener getLoadListener() {
        return new TTAdNative.InteractionAdListener() {

            @Override
            public void onError(int code, String message) {
                isReady = false;
                onAdLoadFail(code, message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                // onAdLoad fires last, once isReady, mTtInteractionAd and its listeners are set, so
                // a caller can show the ad from it.
                isReady = true;
                mTtInteractionAd = ttInteractionAd;
                mTtInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        ADInterstitialModelOfTT.this.onAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        // Clearing the flag as the ad appears makes showAd report -1 "un ready"
                        // from then on, until a new load succeeds.
                        isReady = false;
                        ADInterstitialModelOfTT.this.onAdShow();
                    }

                    @Override
                    public void onAdDismiss() {
                        // Dismissal only reports the close; no new load is started here.
                        onAdClosed();
                    }
                });
                // 4: download interaction type
                if (ttInteractionAd.getInteractionType() == 4) {
                    ttInteractionAd.setDownloadListener(getDownListener());
                }
                onAdLoad();
            }
        };
    }

    private TTAppDownloadListener getDownListener() {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                // The flag is only armed while debug logging is on, which is the only case in
                // which onDownloadActive reads it.
                if (LogUtils.isOpenDebug()) hasStartDown = true;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (LogUtils.isOpenDebug()) {
                    if (hasStartDown) {
                        hasStartDown = false;
                        LogUtils.d(TAG + "start download fileName + " + fileName + " appName " + appName);
                    }
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d(TAG + "paused download fileName + " + fileName + " appName " + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d(TAG + "failed download fileName " + fileName + " appName " + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d(TAG + "complete download,fileName:" + fileName + " appName:" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d(TAG + "complete install,fileName:" + fileName + " appName:" + appName);
            }
        };
    }

    /**
     * Only delegates to the base class; the stored ad is not released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
