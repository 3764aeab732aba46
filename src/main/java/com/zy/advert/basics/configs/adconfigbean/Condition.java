/*
 * Holds one rule's targeting limits from the server config, as an in-list and an out-list for
 * level, country, ad type, page and version code. The values stay as raw comma-separated strings;
 * nothing here splits or matches them. A key absent from the JSON leaves its field null.
 */
package com.zy.advert.basics.configs.adconfigbean;

/**
 * 广告控制条件,各项为逗号分隔的列表
 */
public class Condition {

    private String level_in;
    private String level_out;
    private String country_in;
    private String country_out;
    private String adtype_in;
    private String adtype_out;
    private String page_in;
    private String page_out;
    private String vcode_in;
    private String vcode_out;

    public String getLevel_in() {
        return level_in;
    }

    public String getLevel_out() {
        return level_out;
    }

    public String getCountry_in() {
        return country_in;
    }

    public String getCountry_out() {
        return country_out;
    }

    public String getAdtype_in() {
        return adtype_in;
    }

    public String getAdtype_out() {
        return adtype_out;
    }

    public String getPage_in() {
        return page_in;
    }

    public String getPage_out() {
        return page_out;
    }

    public String getVcode_in() {
        return vcode_in;
    }

    public String getVcode_out() {
        return vcode_out;
    }
}
