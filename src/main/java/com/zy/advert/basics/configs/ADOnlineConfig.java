/*
 * Carries the options and listeners for a single ad request. The private constructor makes Builder
 * the only way to create one. Each setter writes straight into a single instance, and build
 * returns that same instance, so a Builder used again after build changes the config already
 * handed out. Fields that are never set keep Java defaults, except orientation (-1) and timeOut
 * (5000).
 */
package com.zy.advert.basics.configs;

import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.listener.OnRewardsVideoListener;
import com.zy.advert.basics.listener.OnSplashListeners;

/**
 * 单次广告请求的在线配置,由Builder生成
 */
public class ADOnlineConfig {

    /**
     * The only public field: setAdMedia writes it and readers access it directly, with no getter.
     */
    public String ad_media;//广告类型
    private String page;
    private int level;
    private int imageW;
    private int imageH;
    private int orientation = -1;//-1跟随屏幕,0横版,1竖版
    private String userId;
    private String rewardName;
    private int rewardAmount;
    private String mediaExtra;
    /**
     * Used when setTimeOut is never called.
     */
    private int timeOut = 5000;
    private OnRewardsVideoListener rewardsVideoListener;
    private OnAdCallback adCallback;
    private OnSplashListeners splashListener;

    private ADOnlineConfig() {
    }

    public String getPage() {
        return page;
    }

    public int getLevel() {
        return level;
    }

    public int getImageW() {
        return imageW;
    }

    public int getImageH() {
        return imageH;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getUserId() {
        return userId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public OnRewardsVideoListener getRewardsVideoListener() {
        return rewardsVideoListener;
    }

    public OnAdCallback getAdCallback() {
        return adCallback;
    }

    public OnSplashListeners getSplashListener() {
        return splashListener;
    }

    public static class Builder {

        /**
         * Created with the Builder, so every setter call and every build call on this Builder
         * share the same object.
         */
        private final ADOnlineConfig config = new ADOnlineConfig();

        public Builder setAdMedia(String adMedia) {
            config.ad_media = adMedia;
            return this;
        }

        public Builder setPage(String page) {
            config.page = page;
            return this;
        }

        public Builder setLevel(int level) {
            config.level = level;
            return this;
        }

        /**
         * Width and height are set together. If this is never called, both stay 0.
         */
        public Builder setImageSize(int imageW, int imageH) {
            config.imageW = imageW;
            config.imageH = imageH;
            return this;
        }

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            config.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            config.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            config.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            config.timeOut = timeOut;
            return this;
        }

        public Builder setRewardsVideoListener(OnRewardsVideoListener listener) {
            config.rewardsVideoListener = listener;
            return this;
        }

        public Builder setAdCallback(OnAdCallback callback) {
            config.adCallback = callback;
            return this;
        }

        public Builder setSplashListener(OnSplashListeners listener) {
            config.splashListener = listener;
            return this;
        }

        /**
         * Returns the Builder's own instance, not a copy, so setter calls made on this Builder
         * afterwards still change it.
         */
        public ADOnlineConfig build() {
            return config;
        }
    }
}
