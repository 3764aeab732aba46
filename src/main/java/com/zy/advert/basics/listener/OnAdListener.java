package com.zy.advert.basics.listener;

/**
 * 广告事件回调
 */
public interface OnAdListener {

    /**
     * 广告加载成功
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     */
    void onAdLoad(String platformName, String appKey, String appSpaceId);


    /**
     * 广告开始加载
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     */
    void onAdStartLoad(String platformName, String appKey, String appSpaceId);

    /**
     * 广告加载失败
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     * @param code         失败code
     * @param message      描述信息
     */
    void onAdLoadFail(String platformName, String appKey, String appSpaceId, int code, String message);

    /**
     * 开屏广告可以回源
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     */
    void onAdShouldLaunch(String platformName, String appKey, String appSpaceId);

    /**
     * 广告展示成功
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     */
    void onAdShow(String platformName, String appKey, String appSpaceId);

    /**
     * 广告展示失败
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     * @param code         失败code
     * @param message      描述信息
     */
    void onAdShowFail(String platformName, String appKey, String appSpaceId, int code, String message);

    /**
     * 广告点击事件
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     */
    void onAdClicked(String platformName, String appKey, String appSpaceId);

    /**
     * 广告关闭事件
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     */
    void onAdClosed(String platformName, String appKey, String appSpaceId);

    /**
     * 广告倒计时
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     * @param millisUntilFinished 剩余时间
     */
    void onTick(String platformName, String appKey, String appSpaceId, long millisUntilFinished);

    /**
     * 广告播放完毕
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     */
    void onAdCompleted(String platformName, String appKey, String appSpaceId);

    /**
     * 广告行为错误
     *
     * @param platformName 广告平台
     * @param appKey       appID
     * @param appSpaceId   广告位ID
     * @param code         失败code
     * @param message      描述信息
     */
    void onAdError(String platformName, String appKey, String appSpaceId, int code, String message);


}
