/*
 * Stand-in for the toutiao ad SDK, not the real SDK: what its other stand-in classes share, the
 * posting of callbacks on the main looper and the placeholder view of a banner or splash.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class TTStandIn {
    static final String REFUSED = "SDK not initialised or placement id empty";
    /**
     * The ads' interaction type: a landing page (4 would be a download).
     */
    static final int INTERACTION_TYPE = 3;

    private TTStandIn() {
    }

    /**
     * A load is refused until the SDK has an app id, and for an empty placement id.
     */
    static boolean refused(String appId, AdSlot slot) {
        return TextUtils.isEmpty(appId) || TextUtils.isEmpty(slot.getCodeId());
    }

    /**
     * Posts each callback on the main looper, in turn.
     */
    static void post(Runnable... callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable callback : callbacks) {
            handler.post(callback);
        }
    }

    /**
     * A solid view with the network's name that runs onShow whenever it is attached to a window.
     */
    static View placeholder(Context context, final Runnable onShow) {
        TextView view = new TextView(context);
        view.setText("toutiao");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.CYAN);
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
