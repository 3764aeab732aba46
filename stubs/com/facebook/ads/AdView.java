/*
 * Stand-in for the Facebook Audience Network SDK's banner AdView, not the real SDK: a plain blue
 * placeholder that reports its impression when attached to a window.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(0xFF1877F2);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("Facebook");
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AudienceNetworkAds.load(this, placementId, adListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        adListener.onLoggingImpression(this);
    }
}
