/*
 * Stand-in for the gdt ad SDK, not the real SDK: the constructor fetches and shows. On the main
 * looper it puts a placeholder view into the container, which reports the ad present when
 * attached, or reports no ad when the placement id is empty.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.StandIn;

public class SplashAD {

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
                    SplashADListener listener) {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(StandIn.EMPTY_PLACEMENT);
            } else {
                container.addView(StandIn.placeholder(new TextView(activity), listener::onADPresent));
            }
        });
    }
}
