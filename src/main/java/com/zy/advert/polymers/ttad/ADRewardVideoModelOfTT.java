/*
 * Loads and shows a TT SDK rewarded video and passes its events to the AdRewardVideoModels base.
 * loadAd builds an AdSlot that carries the reward name, reward amount, user id and media extra
 * from the online config, besides size and orientation. The SDK's load callback stores the ad and
 * attaches the playback and download listeners. onAdLoad is reported only from the separate cached
 * callback. showAd clears isReady before playing, and the show, close and video-error callbacks
 * clear it again, so a loaded video plays at most once.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class ADRewardVideoModelOfTT extends AdRewardVideoModels {
    /**
     * Ad from the last load callback. It is replaced by each new load and is never set back to
     * null in this class.
     */
    private TTRewardVideoAd mRewardVideoAd;
    private final String TAG = "zy_toutiao rewardsVideo ";
    private final String TAG1 = "pq_toutiao rewardsVideo ";

    @Override
    public boolean isReady() {
        // Readiness needs both a stored ad and a true flag. Unlike the other formats, the flag
        // itself is left unchanged when the ad is missing.
        if (mRewardVideoAd == null) return false;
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
            // The SDK loader is created from the validated activity, while the slot's orientation
            // is resolved from the activity passed in.
            ttAdNative.loadRewardVideoAd(getAdSlot(activity), getListener());
        } catch (Exception e) {
            e.printStackTrace();
            onAdLoadFail(-3, "error:" + e.getMessage());
        }
    }

    @Override
    public void showAd() {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        try {
            // The flag is cleared before showing, so a repeated showAd fails with "unReady" even
            // if showing throws. With no activity the ad stays ready and a show failure is reported.
            Activity activity = getValidActivity();
            if (activity != null) {
                isReady = false;
                mRewardVideoAd.showRewardVideoAd(activity);
            } else {
                // Here the missing activity becomes show-failure code -2, whereas the interstitial
                // only logs it.
                onAdShowFail(-2, "activity is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private AdSlot getAdSlot(Activity activity) {
        ADOnlineConfig config = getConfig();
        int imageW = 600;
        int imageH = 600;
        int orientation = 1;
        // Without a config the slot carries an empty reward name, user id and media extra and a
        // reward amount of 0, along with the 600 by 600 size and orientation 1.
        String mediaExtra = "";
        int rewardAmount = 0;
        String rewardName = "";
        String userId = "";
        if (config != null) {
            imageW = config.getImageW();
            imageH = config.getImageH();
            userId = config.getUserId();
            orientation = config.getOrientation();
            rewardName = config.getRewardName();
            rewardAmount = config.getRewardAmount();
            mediaExtra = config.getMediaExtra();
            orientation = TTAdManagerHolder.getOrientation(activity, orientation);
        }
        return new AdSlot.Builder().setCodeId(getSubKey())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageW, imageH)
                //奖励的名称
                .setRewardName(rewardName)
                //奖励的数量
                .setRewardAmount(rewardAmount)
                //用户的id
                .setUserID(userId)
                //附加参数
                .setMediaExtra(mediaExtra)
                .setOrientation(orientation)
                .build();
    }

    private TTAdNative.RewardVideoAdListener getListener() {
        return new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // The SDK's error code and message are forwarded unchanged to the load-failure
                // callback.
                onAdLoadFail(code, message);
            }

            @Override
            public void onRewardVideoCached() {
                // onAdLoad is reported only from this callback, not from onRewardVideoAdLoad, and
                // always right after the flag is set.
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is stored and marked ready as soon as it arrives, so isReady can return
                // true before onAdLoad has been reported.
                isReady = true;
                mRewardVideoAd = ttRewardVideoAd;
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Clearing the flag when playback appears, as well as in showAd and on
                        // close, keeps a finished or running video from being shown again.
                        isReady = false;
                        ADRewardVideoModelOfTT.this.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        isReady = false;
                        onAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion of the video is reported separately from the close, which
                        // arrives through onAdClose.
                        onAdCompleted();
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error clears the flag and is reported through the
                        // load-failure path with code -3.
                        isReady = false;
                        onAdLoadFail(-3, "onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.d(TAG1 + "onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d(TAG1 + "onSkippedVideo");
                    }
                });
                // The download listener is attached to every rewarded ad, whatever its interaction
                // type.
                mRewardVideoAd.setDownloadListener(getDownLoadListener());
            }
        };
    }

    /**
     * True once a download has become active since the last idle state; it limits the
     * start-of-download log line to the first active callback.
     */
    private boolean mHasShowDownloadActive = false;

    private TTAppDownloadListener getDownLoadListener() {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (LogUtils.isOpenDebug()) {
                    if (!mHasShowDownloadActive) {
                        LogUtils.d(TAG1 + "start download,totalBytes fileName " + fileName + " appName " + appName);
                    }
                }
                // The flag is set whether or not debug logging is on. For example, idle, then two
                // active callbacks with debug on log the start once, on the first callback.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d(TAG1 + "paused download fileName " + fileName + "appName " + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d(TAG1 + "failed download fileName " + fileName + "appName " + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d(TAG1 + "complete download,fileName:" + fileName + " appName:" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d(TAG + "complete install,fileName:" + fileName + " appName:" + appName);
            }
        };
    }
}
