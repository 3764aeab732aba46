/*
 * Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds, not the real SDK: ads load
 * only after initialize, and loads answer on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    static void load(final Ad ad, final String placementId, final AdListener listener) {
        post(() -> {
            if (initialized && !TextUtils.isEmpty(placementId)) {
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, new AdError(1001, "No fill"));
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
