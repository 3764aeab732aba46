/*
 * Mutable holder of two strings, an app key and a URL; both stay null until set, and the setters
 * check nothing.
 */
package com.zy.advert.polymers.polymer.bean;

/**
 * assets/config.properties的内容
 */
public class PropertiesBean {

    private String appKey;
    private String url;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
