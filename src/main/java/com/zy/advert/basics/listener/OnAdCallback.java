/*
 * Implemented by the host and carried to the SDK through ADOnlineConfig.setAdCallback.
 */
package com.zy.advert.basics.listener;

/**
 * 广告关闭回调
 */
public interface OnAdCallback {

    void onClose();
}
