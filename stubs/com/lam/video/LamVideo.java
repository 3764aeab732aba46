/*
 * Stand-in for the lam video SDK, not the real SDK. init records the app key; from then on a video
 * can always play, and a play reports, each posted on the main looper in turn, finished (the
 * video's completion and reward), then closed. Before init a play fails.
 */
package com.lam.video;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lam.listener.OnPlayListenner;

public class LamVideo {
    private static String appKey;

    public static void init(Application application, String appKey, String channel) {
        LamVideo.appKey = appKey;
    }

    public static boolean isCanPlay() {
        return !TextUtils.isEmpty(appKey);
    }

    public static void playInterstitialVideo(boolean landscape, OnPlayListenner listener) {
        play(listener);
    }

    public static void playStimulateVideo(boolean landscape, OnPlayListenner listener) {
        play(listener);
    }

    private static void play(OnPlayListenner listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!isCanPlay()) {
            handler.post(() -> listener.onPlayFail("SDK not initialised"));
            return;
        }
        handler.post(listener::onPlayFinish);
        handler.post(listener::onVideoDetailClose);
    }
}
