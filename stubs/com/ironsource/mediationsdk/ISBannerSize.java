/*
 * Stand-in for the ironSource mediation SDK's ISBannerSize, not the real SDK.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
