/*
 * Adapts the platform RewardVideoAD to the reward-video model. loadAd creates the ad once on the
 * application context and requests videos into it. The listener sets the inherited isReady flag
 * and reports a load only once the video is cached; it also reports show, click, completion and
 * close. isReady additionally requires that the current ad has not been shown and is at least one
 * second from expiring, and showAd clears the flag before playing.
 */
package com.zy.advert.polymers.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;

public class ADRewardsVideoModelOfGdt extends AdRewardVideoModels {
    private RewardVideoAD rewardVideoAD;
    private final String TAG = "zy_gdt rewardsVideo ";

    @Override
    public boolean isReady() {
        if (rewardVideoAD == null) {
            return false;
        }
        // Expiry is checked only while the flag is set. Example: an expire timestamp of 50000 ms
        // gives a cutoff of 49000, so at elapsedRealtime 49500 the flag turns false and stays
        // false until a load callback sets it again.
        if (isReady) {
            if (rewardVideoAD.hasShown()) {
                return false;//广告展示后一个RewardVideoAD对象只能展示一次，不能重复展示同一次拉取的广告。
            }
            long delta = 1000;//给广告过期时间加个缓冲差，避免广告过期后才去展现的情况。
            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                isReady = true;
            } else {
                isReady = false;
            }
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        Activity context = getValidActivity();
        if (context == null) {
            LogUtils.d(TAG + " activity is null");
            return;
        }
        if (rewardVideoAD == null) {
            // Built once with the application context and reused for every later load.
            rewardVideoAD = new RewardVideoAD(context.getApplication(), getAppKey(), getSubKey(), getListener());
        }
        try {
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showAd() {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        try {
            isReady = false;
            rewardVideoAD.showAD();
        } catch (Exception e) {
            e.printStackTrace();
            onAdShowFail(-3, "error:" + e.getMessage());
        }
    }

    private RewardVideoADListener getListener() {
        return new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // Readiness is set here, but the load report waits for onVideoCached.
                isReady = true;
            }

            @Override
            public void onVideoCached() {
                isReady = true;
                onAdLoad();
            }

            @Override
            public void onADShow() {
                onAdShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onADClick() {
                onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                onAdCompleted();
            }

            @Override
            public void onADClose() {
                isReady = false;
                onAdClosed();
            }

            @Override
            public void onError(AdError error) {
                // Errors are reported as load failures whenever they arrive; a null error gives
                // code 0 and an empty message.
                isReady = false;
                int code = 0;
                String msg = "";
                if (error != null) {
                    code = error.getErrorCode();
                    msg = error.getErrorMsg();
                }
                onAdLoadFail(code, msg);
            }
        };
    }
}
