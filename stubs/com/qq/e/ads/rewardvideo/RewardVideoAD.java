/*
 * Stand-in for the gdt ad SDK, not the real SDK: a load answers on the main looper (loaded and
 * cached, valid for 30 minutes), with an error when the placement id is empty; a show reports,
 * each posted on the main looper in turn, shown, completed, rewarded, then closed.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.StandIn;

public class RewardVideoAD {
    private static final long VALID_MS = 30 * 60 * 1000;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(StandIn.EMPTY_PLACEMENT);
                return;
            }
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /**
     * On the SystemClock.elapsedRealtime clock.
     */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        StandIn.post(listener::onADShow, listener::onVideoComplete, listener::onReward, listener::onADClose);
    }
}
