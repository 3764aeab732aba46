/*
 * Stand-in for the toutiao ad SDK, not the real SDK: a splash whose view is a placeholder that
 * reports its show when attached.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        splashView = TTStandIn.placeholder(context,
                () -> listener.onAdShow(splashView, TTStandIn.INTERACTION_TYPE));
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return TTStandIn.INTERACTION_TYPE;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
