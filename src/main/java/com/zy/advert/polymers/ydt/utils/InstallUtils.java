/*
 * Reads the JSON list of install-report URLs cached under a package name and wraps it in Data.
 */
package com.zy.advert.polymers.ydt.utils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.JsonUtils;

import java.util.List;

/**
 * 应用安装上报:每个包名在Cache中保存一份安装上报地址的JSON列表
 */
public class InstallUtils {

    public static class Data {
        public List<String> installUrls;
    }

    /**
     * 该包名保存的安装上报地址,没有时返回null
     */
    public static Data getData(String packageName) {
        String json = Cache.getInstance(BaseAgent.getApplication()).get(packageName);
        List<String> urls = JsonUtils.getList(json);
        // An empty list gives null too, so a Data that is returned always holds at least one URL.
        if (urls.isEmpty()) {
            return null;
        }
        Data data = new Data();
        data.installUrls = urls;
        return data;
    }
}
