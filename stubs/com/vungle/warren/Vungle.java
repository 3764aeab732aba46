/*
 * Stand-in for the Vungle SDK's Vungle, not the real SDK: init records the app id and ads load
 * only after it; every answer is posted on the main looper.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Vungle {
    private static String appId;

    public static void init(String appId, Context context, InitCallback callback) {
        Vungle.appId = appId;
        post(callback::onSuccess);
    }

    public static void loadAd(final String id, final LoadAdCallback callback) {
        post(() -> {
            if (appId != null && !TextUtils.isEmpty(id)) {
                callback.onAdLoad(id);
            } else {
                callback.onError(id, new IllegalStateException("no ad for placement " + id));
            }
        });
    }

    public static void playAd(final String id, AdConfig settings, final PlayAdCallback listener) {
        post(() -> listener.onAdStart(id));
        post(() -> listener.onAdEnd(id, true, false));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
