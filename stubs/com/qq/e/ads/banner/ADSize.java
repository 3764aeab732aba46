/*
 * Stand-in for the gdt ad SDK, not the real SDK: the banner size.
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
