/*
 * FullScreenVideoWrapper subclass whose constructor only calls super, adding nothing.
 */
package com.zy.advert.polymers.polymer.wrapper;

/**
 * 全屏视频广告辅助拓展类
 *
 */
public class FullScreenVideoImpl extends FullScreenVideoWrapper {


    public FullScreenVideoImpl() {
        super();
    }
}
