/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK's AdRequest, not the real SDK: the builder logs
 * each test device it is given.
 */
package com.google.android.gms.ads;

import android.util.Log;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            Log.d("Ads", "test device: " + deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
