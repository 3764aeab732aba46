/*
 * Stand-in for the toutiao ad SDK, not the real SDK: a banner whose view is a placeholder that
 * reports its show when attached.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTBannerAd {
    private View bannerView;
    private AdInteractionListener listener;

    TTBannerAd(Context context) {
        bannerView = TTStandIn.placeholder(context,
                () -> listener.onAdShow(bannerView, TTStandIn.INTERACTION_TYPE));
    }

    public View getBannerView() {
        return bannerView;
    }

    /**
     * One placeholder, nothing to rotate.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No dislike button is drawn, so the callback is never called.
     */
    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
