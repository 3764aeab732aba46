/*
 * Stand-in for the bird ad SDK, not the real SDK. init records the app key; until then every load
 * answers with an error. Each answer is posted on the main looper: a banner or splash loads a
 * placeholder view that reports its show when attached; an interstitial or reward video, loaded
 * and shown in one call, reports loaded, shown, (rewarded,) then closed, each in turn.
 */
package com.bird.angel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class SdkAgent {
    private static final SdkAgent instance = new SdkAgent();
    private String appKey;

    private SdkAgent() {
    }

    public static SdkAgent getInstance(Context context) {
        return instance;
    }

    public void init(Application application, String appKey, String channel) {
        this.appKey = appKey;
    }

    public void loadBanner(Activity activity, AdConfig config, SdkAdListener listener) {
        loadView(activity, listener);
    }

    public void loadSplashAd(Activity activity, AdConfig config, int timeOut, SdkAdListener listener) {
        loadView(activity, listener);
    }

    public void loadInterstitial(Activity activity, AdConfig config, SdkAdListener listener) {
        if (!refused(listener)) {
            post(() -> listener.onAdLoad(null), listener::onAdShow, listener::onAdClose);
        }
    }

    public void loadRewardVideo(Activity activity, AdConfig config, int orientation, SdkAdListener listener) {
        if (!refused(listener)) {
            post(() -> listener.onAdLoad(null), listener::onAdShow,
                    () -> listener.onReward(true, 0, ""), listener::onAdClose);
        }
    }

    private void loadView(Activity activity, SdkAdListener listener) {
        if (!refused(listener)) {
            post(() -> listener.onAdLoad(placeholder(activity, listener)));
        }
    }

    private boolean refused(SdkAdListener listener) {
        if (TextUtils.isEmpty(appKey)) {
            post(() -> listener.onError(-1, "SDK not initialised"));
            return true;
        }
        return false;
    }

    private static void post(Runnable... callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable callback : callbacks) {
            handler.post(callback);
        }
    }

    private static View placeholder(Context context, final SdkAdListener listener) {
        TextView view = new TextView(context);
        view.setText("bird");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.YELLOW);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
