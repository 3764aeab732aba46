/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK's AdSize, not the real SDK.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
