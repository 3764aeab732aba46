/*
 * Stand-in for the Facebook Audience Network SDK's AdSettings, not the real SDK: logs each test
 * device it is given.
 */
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
        Log.d("AdSettings", "test device: " + deviceIdHash);
    }
}
