/*
 * Stand-in for the gdt ad SDK, not the real SDK: a load answers on the main looper, with an error
 * when the placement id is empty; a show reports, each posted on the main looper in turn, its
 * exposure, then its close.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.StandIn;

public class InterstitialAD {
    private final String posId;
    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(StandIn.EMPTY_PLACEMENT);
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        StandIn.post(listener::onADExposure, listener::onADClosed);
    }
}
