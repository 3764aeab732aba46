/*
 * Supplies ad configuration in two forms. getConfig parses the JSON string from AdvertTool's local
 * config into a flat string map, and getConfigBean returns ConfigManager's bean. getConfig calls
 * parseParams and turns any parse failure into an empty map, so callers always get a map.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.ConfigManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置管理辅助类
 */
public class ConfigWrapperImpl implements ConfigWrapper {

    public ConfigWrapperImpl() {
    }

    @Override
    @NonNull
    public Map<String, String> getConfig() {
        // Any exception from parsing is logged here, and the method falls through to an empty map.
        String localData = AdvertTool.getADTool().getLocalConfig();
        if(!TextUtils.isEmpty(localData)){
            try {
                return parseParams(localData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new HashMap<>();
    }

    @Override
    @Nullable
    public ConfigBean getConfigBean() {
        return ConfigManager.getInstance().getConfigBean();
    }

    /**
     * 本地配置解析数据
     */
    @NonNull
    private Map<String, String> parseParams(String localConfig) {
        // Reads the "res" object and, when it has a "params" object, flattens that one instead.
        // {"res":{"params":{"a":1}}} gives {"a":"1"}, and {"res":{"b":true}} gives {"b":"true"}.
        Map<String, String> localConfigMap = new HashMap<>();
        if (!TextUtils.isEmpty(localConfig)) {
            JSONObject configObj = null;
            try {
                configObj = new JSONObject(localConfig).optJSONObject("res");
                JSONObject jsonObject = configObj.optJSONObject("params");
                // use the "params" node when present
                if (jsonObject != null) {
                    configObj = jsonObject;
                }
                Iterator<String> iterator = configObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString turns every value into text, so nested objects or arrays arrive as
                    // their JSON text.
                    String value = configObj.optString(key);
                    localConfigMap.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Rethrown unchecked so that getConfig's catch handles it and falls back to an
                // empty map.
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return localConfigMap;
    }
}
