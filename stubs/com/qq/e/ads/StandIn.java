/*
 * Stand-in for the gdt ad SDK, not the real SDK: what its stand-in ad classes share, the posting
 * of callbacks on the main looper, the error of an empty placement id and the placeholder view.
 */
package com.qq.e.ads;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public final class StandIn {
    public static final AdError EMPTY_PLACEMENT = new AdError(-1, "placement id empty");

    private StandIn() {
    }

    /**
     * Posts each callback on the main looper, in turn.
     */
    public static void post(Runnable... callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable callback : callbacks) {
            handler.post(callback);
        }
    }

    /**
     * Makes view a solid placeholder with the network's name that runs onShow whenever it is
     * attached to a window.
     */
    public static TextView placeholder(TextView view, final Runnable onShow) {
        view.setText("gdt");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.GREEN);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
