/*
 * Wraps the platform BannerView as a banner model. loadAd builds the view once, with a 30-second
 * refresh, and requests an ad. The listener turns platform callbacks into the base class's load,
 * show, click and close reports, and showAd moves the loaded view into the caller's container.
 * isShowFirst keeps the show that showAd reports from being counted again at the next exposure.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;

/**
 * - @Description: gdt banner
 */

public class ADBannerModelOfGdt extends ADBannerModels {

    private BannerView adView;
    /**
     * True from showAd until the next exposure callback; while it is set, that exposure is skipped
     * because showAd already called onAdShow. Each newly received ad clears it.
     */
    private boolean isShowFirst;

    private final String TAG = "zy_gdt banner ";

    @Override
    public boolean isReady() {
        // Writes the result back into the inherited flag, so while adView is null the flag stays
        // false until a receive callback sets it again.
        isReady = isReady && adView != null;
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
        // The view is built once and reused; later calls only request a fresh ad into it.
        if (adView == null) {
            adView = new BannerView(context, ADSize.BANNER, getAppKey(), getSubKey());
            // 设置广告轮播时间，单位为s
            adView.setRefresh(30);
            adView.setADListener(getAdGdtListener());
        }
        try {
            adView.loadAD();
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
        try {
            isShowFirst = true;
            // With a null container nothing is attached and no failure is reported.
            if (container != null) {
                if (isShowFirst){
                    onAdShow();
                }
                // Done before addView, which throws if the view still has a parent, for example
                // when showing again into a different container.
                AppUtils.removeParentView(adView);
                container.removeAllViews();
                container.addView(adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private BannerADListener getAdGdtListener() {
        return new BannerADListener() {

            @Override
            public void onNoAD(AdError error) {

                isReady = false;
                // A null error is reported as code 0 with an empty message.
                int code = 0;
                String msg = "";
                if (error != null) {
                    code = error.getErrorCode();
                    msg = error.getErrorMsg();
                }

                onAdLoadFail(code, msg);
            }

            @Override
            public void onADReceiv() {
                isReady = true;
                isShowFirst = false;
                onAdLoad();
            }

            @Override
            public void onADExposure() {
                // After showAd, the first exposure only clears the flag; each later exposure, such
                // as a refreshed ad, reports a show.
                if (isShowFirst){
                    isShowFirst = false;
                }else {
                    onAdShow();
                }

            }

            @Override
            public void onADClosed() {
                onAdClosed();
            }

            @Override
            public void onADClicked() {
                onAdClicked();
            }

            @Override
            public void onADLeftApplication() {
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d(TAG + "onADLeftApplication");
                }
            }

            @Override
            public void onADOpenOverlay() {
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d(TAG + "onADOpenOverlay");
                }

            }

            @Override
            public void onADCloseOverlay() {
                if (LogUtils.isOpenDebug()) {
                    LogUtils.d(TAG + "onADCloseOverlay");
                }
            }
        };
    }

}
