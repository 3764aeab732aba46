/*
 * Holds one ad unit entry from the server config, filled by Gson from JSON keys of the same names.
 * number is the value AppUtils.sortMaxToMin orders by, highest first.
 */
package com.zy.advert.basics.configs.adconfigbean;

/**
 * 配置中的一个广告位
 */
public class AdIdBean {

    private String name;
    private String app_key;
    private String placement_id;
    private String ad_media;
    private String original_type;
    private double number;//优先级,大的优先

    public String getName() {
        return name;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public String getAd_media() {
        return ad_media;
    }

    public String getOriginal_type() {
        return original_type;
    }

    public double getNumber() {
        return number;
    }
}
