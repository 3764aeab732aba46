/*
 * Stand-in for the toutiao ad SDK, not the real SDK: an interstitial whose show reports, each
 * posted on the main looper in turn, shown, then dismissed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    private AdInteractionListener listener;

    TTInteractionAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTStandIn.INTERACTION_TYPE;
    }

    /**
     * Nothing is downloaded, so the listener is never called.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showInteractionAd(Activity activity) {
        TTStandIn.post(listener::onAdShow, listener::onAdDismiss);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
