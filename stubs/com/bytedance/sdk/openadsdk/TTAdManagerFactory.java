/*
 * Stand-in for the toutiao ad SDK, not the real SDK: hands out its one manager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getInstance(Context context) {
        return manager;
    }
}
