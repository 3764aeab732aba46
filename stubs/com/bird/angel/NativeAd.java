/*
 * Stand-in for the bird ad SDK, not the real SDK: the type of a native ad, which the stand-in never
 * loads.
 */
package com.bird.angel;

public interface NativeAd {
}
