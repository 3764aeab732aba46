/*
 * Concrete BannerWrapper that adds nothing; all behavior comes from BannerWrapper.
 */
package com.zy.advert.polymers.polymer.wrapper;

/**
 * 横幅广告类
 */
public class BannerWrapperImpl extends BannerWrapper {

    public BannerWrapperImpl() {
    }
}
