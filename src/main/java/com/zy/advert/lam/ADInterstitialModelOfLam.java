/*
 * Plays Lam interstitial video and reports its lifecycle through the ADInterstitialModels
 * callbacks. loadAd makes sure LamAdHolder has started the SDK. isReady polls LamVideo.isCanPlay
 * and fires the load start, success or failure callbacks. showAd plays once and clears the ready
 * flag, so each show needs a fresh isReady check first. A listener built per play maps SDK events
 * to the base callbacks: a download action counts as a click and closing the video detail counts
 * as a close.
 */
package com.zy.advert.lam;

import android.app.Activity;

import com.lam.listener.OnPlayListenner;
import com.lam.video.LamVideo;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.lam.config.LamAdHolder;

public class ADInterstitialModelOfLam extends ADInterstitialModels {

    private OnPlayListenner createPlayListener() {
        return new OnPlayListenner() {

            @Override
            public void onDownloadAction() {
                onAdClicked();
            }

            @Override
            public void onPlayFail(String message) {
                // Clears readiness so the next isReady asks the SDK again instead of trusting the
                // cached true.
                isReady = false;
                onAdShowFail(-1, message);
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

    @Override
    public boolean isReady() {
        try {
            // A cached true returns without firing load callbacks again, so onAdStartLoad and
            // onAdLoad fire only when readiness is first found.
            if (isReady) {
                return true;
            }
            onAdStartLoad();
            isReady = LamVideo.isCanPlay();
            if (isReady) {
                onAdLoad();
            } else {
                onAdLoadFail(-1, "unKnow");
            }
        } catch (Exception e) {
            isReady = false;
            e.printStackTrace();
            onAdLoadFail(-1, "unKnow");
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity act) {
        super.loadAd(act);
        try {
            if (!LamAdHolder.getInstance().isInit()) {
                // LamAdHolder.init reads the current activity from BaseAgent itself; this check
                // only skips init when this model has no valid activity.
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
            // Falls back to 1 when there is no config; isLandscape treats -1 as "follow the
            // screen".
            int orientation = getConfig() != null ? getConfig().getOrientation() :
                    1;

            onAdShow();
            // Cleared before playing, so a second showAd without a new isReady call reports "un
            // ready".
            isReady = false;
            Activity ctx = getValidActivity();
            LamVideo.playInterstitialVideo(LamAdHolder.getInstance().isLandscape(ctx,
                    orientation), createPlayListener());
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while starting playback are reported with code -3.
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }
}
