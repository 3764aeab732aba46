/*
 * Plays Lam rewarded video through the AdRewardVideoModels callbacks. Like the interstitial model,
 * loadAd starts the SDK through LamAdHolder, isReady polls LamVideo.isCanPlay, and showAd plays
 * once and clears readiness. In addition, isReady first gates on runtime permissions: on Android M
 * and above it returns false, firing no load callbacks, until the PermissionHelper reports every
 * requested permission granted. SDK events reach the base callbacks through a listener created for
 * each play.
 */
package com.zy.advert.lam;

import android.app.Activity;
import android.os.Build;

import com.lam.listener.OnPlayListenner;
import com.lam.video.LamVideo;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.lam.config.LamAdHolder;
import com.zy.advert.lam.config.PermissionHelper;

public class ADRewardVideoModelOfLam extends AdRewardVideoModels {
    /**
     * Replaced with a new helper on every checkPermissions call, bound to the activity current at
     * that moment.
     */
    private PermissionHelper mHelper;

    private OnPlayListenner createPlayListener() {
        return new OnPlayListenner() {

            @Override
            public void onDownloadAction() {
                onAdClicked();
            }

            @Override
            public void onPlayFail(String message) {
                // No need to clear isReady here because showAd already did so before playing;
                // failures use code -3.
                onAdShowFail(-3, message);
            }

            @Override
            public void onPlayFinish() {
                onAdCompleted();
            }

            @Override
            public void onVideoDetailClose() {
                onAdClosed();
            }
        };
    }

    /**
     * Always true below Android M; otherwise the result is the helper's all-granted answer. The
     * listener only logs.
     */
    private boolean checkPermissions() {
        mHelper = new PermissionHelper(BaseAgent.getCurrentActivity());
        mHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                LogUtils.d("zy_lam video onAfterApplyAllPermission");
            }
        });
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (mHelper.isAllRequestedPermissionGranted()) {
            LogUtils.d("zy_lam video isAllRequestedPermissionGranted");
            return true;
        } else {
            LogUtils.d("zy_lam video applyPermissions");
            return false;
        }
    }

    @Override
    public boolean isReady() {
        // The permission check runs before the cached flag, so even an ad already marked ready
        // reports false while permissions are missing.
        if (!checkPermissions()) {
            return false;
        }

        if (isReady) {
            return true;
        }
        onAdStartLoad();
        // Only the SDK query is guarded, so the load callbacks below always run once per uncached
        // check.
        try {

            isReady = LamVideo.isCanPlay();
        } catch (Exception e) {
            isReady = false;
            e.printStackTrace();
        }
        if (isReady) {
            onAdLoad();
        } else {
            onAdLoadFail(-1, "unKnow");

        }

        return isReady;
    }

    @Override
    public void loadAd(Activity act) {
        super.loadAd(act);
        try {
            if (!LamAdHolder.getInstance().isInit()) {
                if (getValidActivity() != null) {
                    LamAdHolder.getInstance().init(getAppKey());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        if (!isReady) {
            onAdShowFail(-1, "un ready");
            return;
        }

        try {
            int orientation = getConfig() != null ? getConfig().getOrientation() :
                    1;
            // The flag is cleared before onAdShow, the reverse of the interstitial's order.
            isReady = false;
            onAdShow();
            Activity context = getValidActivity();
            // The stimulate call is the SDK's rewarded play; its landscape flag comes from the
            // config orientation or the current screen.
            LamVideo.playStimulateVideo(LamAdHolder.getInstance().isLandscape(context,
                    orientation), createPlayListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
