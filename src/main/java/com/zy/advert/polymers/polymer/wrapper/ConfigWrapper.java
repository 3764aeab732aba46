package com.zy.advert.polymers.polymer.wrapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zy.advert.basics.configs.adconfigbean.ConfigBean;

import java.util.Map;

/**
 * 广告配置管理辅助类
 */
public interface ConfigWrapper {

    /**
     * Local configuration as flat string pairs; ConfigWrapperImpl shows the JSON shape it expects.
     */
    @NonNull
    Map<String, String> getConfig();

    /**
     * Null until the config has been loaded.
     */
    @Nullable
    ConfigBean getConfigBean();
}
