/*
 * Stand-in for the ironSource mediation SDK's IronSourceBannerLayout, not the real SDK: a plain
 * purple placeholder.
 */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends TextView {
    BannerListener bannerListener;

    IronSourceBannerLayout(Context context) {
        super(context);
        setBackgroundColor(0xFF6A1B9A);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("ironSource");
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }
}
