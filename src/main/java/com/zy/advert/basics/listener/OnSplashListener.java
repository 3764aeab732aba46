package com.zy.advert.basics.listener;

import android.support.annotation.NonNull;

/**
 * 开屏广告事件回调
 */
public interface OnSplashListener {

    /**
     * 广告展示
     *
     * @param adId 广告ID
     */
    void onAdDisplay(@NonNull String adId);

    /**
     * 广告点击
     */
    void onAdClicked(@NonNull String adId);

    /**
     * 广告关闭
     */
    void onAdClosed(@NonNull String adId);

    /**
     * 广告失败
     *
     * @param appSpaceId 广告位
     */
    void onAdFailed(@NonNull String appSpaceId, int code, @NonNull String message);

    /**
     * 广告即将加载
     */
    void onAdWillLoad(@NonNull String adId);

    /**
     * 可以回源
     */
    void onAdShouldLaunch();

    /**
     * 广告倒计时
     *
     * @param remainingTime 剩余时间
     */
    void onAdTimeTick(long remainingTime);
}
