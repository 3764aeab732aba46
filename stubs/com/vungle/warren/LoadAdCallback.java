/*
 * Stand-in for the Vungle SDK's LoadAdCallback, not the real SDK.
 */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String id);

    void onError(String id, Throwable cause);
}
