/*
 * Gives the process one entry point to the ad wrappers. A single eager AdvertTool owns one
 * Manager, and the Manager builds each wrapper once when it is created. Every getter therefore
 * hands out the same reward-video, interstitial, full-screen, banner, splash and config instance
 * for the life of the process. getLocalConfig reads the assets parameter file on each call.
 */
package com.zy.advert.polymers.polymer;

import android.app.Application;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.JsonUtils;
import com.zy.advert.polymers.polymer.wrapper.BannerWrapper;
import com.zy.advert.polymers.polymer.wrapper.BannerWrapperImpl;
import com.zy.advert.polymers.polymer.wrapper.ConfigWrapper;
import com.zy.advert.polymers.polymer.wrapper.ConfigWrapperImpl;
import com.zy.advert.polymers.polymer.wrapper.FullScreenVideoImpl;
import com.zy.advert.polymers.polymer.wrapper.FullScreenVideoWrapper;
import com.zy.advert.polymers.polymer.wrapper.IntersitialWrapperImpl;
import com.zy.advert.polymers.polymer.wrapper.InterstitialWrapper;
import com.zy.advert.polymers.polymer.wrapper.RewardVideoWrapper;
import com.zy.advert.polymers.polymer.wrapper.RewardVideoWrapperImpl;
import com.zy.advert.polymers.polymer.wrapper.SplashWrapper;
import com.zy.advert.polymers.polymer.wrapper.SplashWrapperImpl;

/**
 * 进程内唯一的工具入口,持有各类广告的wrapper
 */
public class AdvertTool {

    /**
     * 本地参数文件(assets),格式 {"res":{"params":{...}}}
     */
    private static final String LOCAL_CONFIG_FILE = "params.json";
    private static final AdvertTool instance = new AdvertTool();
    /**
     * Final and created with the tool, so callers never see a null manager.
     */
    private final Manager manager = new Manager();

    public static AdvertTool getADTool() {
        return instance;
    }

    public Manager getManager() {
        return manager;
    }

    /**
     * 本地参数文件的内容,没有应用时为null
     */
    public String getLocalConfig() {
        Application application = BaseAgent.getApplication();
        // Without an application from BaseAgent the file is not read and null comes back;
        // otherwise the result is whatever JsonUtils.getJson yields for params.json.
        return application == null ? null : JsonUtils.getJson(application, LOCAL_CONFIG_FILE);
    }

    public static class Manager {

        /**
         * Each field is final and built at construction, so a wrapper's state is shared by all
         * code that fetches it through this manager.
         */
        private final RewardVideoWrapper rewardVideoWrapper = new RewardVideoWrapperImpl();
        private final InterstitialWrapper intersitialWrapper = new IntersitialWrapperImpl();
        private final FullScreenVideoWrapper fullScreenVideoWrapper = new FullScreenVideoImpl();
        private final BannerWrapper bannerWrapper = new BannerWrapperImpl();
        private final SplashWrapper splashWrapper = new SplashWrapperImpl();
        private final ConfigWrapper configWrapper = new ConfigWrapperImpl();

        public RewardVideoWrapper getRewardVideoWrapper() {
            return rewardVideoWrapper;
        }

        /**
         * Returns the IntersitialWrapperImpl built above.
         */
        public InterstitialWrapper getmIntersitialWrapper() {
            return intersitialWrapper;
        }

        public FullScreenVideoWrapper getFullScreenVideoWrapper() {
            return fullScreenVideoWrapper;
        }

        public BannerWrapper getmBannerWrapper() {
            return bannerWrapper;
        }

        public SplashWrapper getSplashWrapper() {
            return splashWrapper;
        }

        public ConfigWrapper getConfigWrapper() {
            return configWrapper;
        }
    }
}
