package com.zy.advert.basics.utils;

/**
 * Mutable static fields shared by the SDK. Runtime values last only as long as the process.
 */
public class Constant {
    /**
     * Same orientation values as ConstantUtil.
     */
    public static final int HORIZONTAL = 0;//横版
    public static final int VERTICAL = 1;//竖版

    public static final String SDK_VERSION = "10006";//sdk版本
    public static final String API_VERSION = "1.0.0";//api版本

    public static String ip;//设备ip
    public static String reg;//设备地区
    public static String adId;//广告id
    public static String appKey;//广告key
    public static int channel = 0;//渠道
    public static String facebookTestDeviceId;//facebook测试设备id
    public static String adMobTestDeviceId;//admob测试设备id
    public static boolean showPermission;//是否选择展示权限
    public static GDPRState gdprState = GDPRState.UNINT;//GDPR状态
    public static String USER_ID;//用户id
    public static long startSplashTime;//开屏页开始展示时间
}
