/*
 * Holds mutable settings shared across the whole SDK process: server endpoints, initialization and
 * splash flags, the channel, the app key and the app start time. Any code can reassign these
 * static fields, and each reader sees whatever value is current when it reads.
 */
package com.zy.advert.polymers.polymer.utils;

public class ConstantUtil {

    public static String configUrl;
    public static String testUrl = "http://203.0.113.10:8088/";
    public static String homeUrl = "";
    public static String overseasUrl = "http://203.0.113.20:8088/";
    public static String statisticsOverSeasUrl = "https://stats.example/";
    public static String statisticsTestUrl = "http://203.0.113.10:8088/data/result"; // 测试
    /**
     * DataAgent.sendEvent reads this on every send, so changing it redirects all later events.
     */
    public static String statisticsUrl = "https://203.0.113.10:8088/data/result";
    public static String statisticsDomesticUrl = "";

    /**
     * DeviceInfo does not read this constant; it reports its own fixed sdkVersion string.
     */
    public final static String SDK_VERSION = "1.0.5";

    public static boolean initSuccess = false;
    public static boolean isInitSplash = false;
    public static boolean isShowSplash = false;
    public static boolean showCacheSplash = false;
    public static boolean initPlatform = false;
    public static boolean initConfigIng = false;
    public static long startAppTime = 0;
    public static int channel = 0;
    public static final int ADVERT_INIT_CONFIG = 0;

    public static String appKey;
    public static final String COUNTRY_MOBILE_OPERATORS = "460";

}
