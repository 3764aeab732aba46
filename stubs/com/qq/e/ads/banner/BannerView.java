/*
 * Stand-in for the gdt ad SDK, not the real SDK: a banner that is its own placeholder view and
 * reports its exposure when attached; a load answers on the main looper, with an error when the
 * placement id is empty.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.qq.e.ads.StandIn;

public class BannerView extends TextView {
    private final String posId;
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
        StandIn.placeholder(this, () -> listener.onADExposure());
    }

    /**
     * One placeholder, nothing to refresh.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(StandIn.EMPTY_PLACEMENT);
            } else {
                listener.onADReceiv();
            }
        });
    }
}
